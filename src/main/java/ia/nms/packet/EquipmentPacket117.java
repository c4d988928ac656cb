package ia.nms.packet;

/**
 * 1.17 equipment packet: same entity id and pair list as the 1.16 one.
 */
public class EquipmentPacket117 extends EquipmentPacket116 {
}
