# Source this from the project's root to use the desktop stand-in (stubs/desktop) on a machine
# without a desktop; Desktop.browse/open then need GTK 3, gvfs and a D-Bus session too.
export XDG_CONFIG_HOME="$PWD/stubs/desktop/config" XDG_DATA_HOME="$PWD/stubs/desktop/data" PATH="$PWD/stubs/desktop/bin:$PATH"
