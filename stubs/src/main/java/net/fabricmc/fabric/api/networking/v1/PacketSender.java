// Stand-in for Fabric API's PacketSender (handed to JOIN listeners; none of its members is called).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
