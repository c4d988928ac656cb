package ia.nms.packet;

/**
 * 1.18+ equipment packet: same fields as the 1.17 one.
 */
public class EquipmentPacket118 extends EquipmentPacket117 {
}
