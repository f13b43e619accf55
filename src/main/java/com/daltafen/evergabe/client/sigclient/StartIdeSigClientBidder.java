/*
 * IDE entry point that passes the arguments and a new bidder module to StartIde.startClient.
 */
package com.daltafen.evergabe.client.sigclient;

import de.bund.bescha.app.evergabeclient.install4j.StartIde;

public class StartIdeSigClientBidder {

    public static void main(String[] args) {
        StartIde.startClient(args, new SignatureClientBidderInstall4jModule());
    }
}
