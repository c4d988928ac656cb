/*
 * Singly linked node holding one item, its successor and the chain length.
 */
package ia.util;

class Node {
    volatile Node next;
    int size;
    Object item;

}
