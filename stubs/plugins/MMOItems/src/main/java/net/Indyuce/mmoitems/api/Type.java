// Stand-in for the MMOItems plug-in: a type of MMO item (SWORD, ARMOR ...).
package net.Indyuce.mmoitems.api;

public class Type {
}
