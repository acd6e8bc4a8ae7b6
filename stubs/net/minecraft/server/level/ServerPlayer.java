// Stand-in marker: XSeries (a real package) looks this class up at start to tell how the server names its classes.
package net.minecraft.server.level;

public class ServerPlayer {
}
