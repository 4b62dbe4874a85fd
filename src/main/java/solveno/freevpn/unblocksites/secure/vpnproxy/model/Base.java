/*
 * Empty model class with no fields or methods of its own.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy.model;

public class Base  {
}
