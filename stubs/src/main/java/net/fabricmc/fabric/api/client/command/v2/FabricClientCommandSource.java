// Stand-in for Fabric's client command source; the client's commands need nothing from it.
package net.fabricmc.fabric.api.client.command.v2;

public interface FabricClientCommandSource {
}
