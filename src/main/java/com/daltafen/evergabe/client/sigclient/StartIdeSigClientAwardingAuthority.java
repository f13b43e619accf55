/*
 * IDE entry point that passes the arguments and a new awarding-authority module to
 * StartIde.startClient.
 */
package com.daltafen.evergabe.client.sigclient;

import de.bund.bescha.app.evergabeclient.install4j.StartIde;

public class StartIdeSigClientAwardingAuthority {

    public static void main(String[] args) {
        StartIde.startClient(args, new SignatureClientAwardingAuthorityInstall4jModule());
    }
}
