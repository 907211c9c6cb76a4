/*
 * Names four transport kinds: BT, USB, UART and OTHER.
 */
package device;

public enum TransportType {
    BT, 
    USB,
    UART,
    OTHER
}
