/*
 * Declares the BR class for the chat package; it has no members.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat;

public class BR {}
