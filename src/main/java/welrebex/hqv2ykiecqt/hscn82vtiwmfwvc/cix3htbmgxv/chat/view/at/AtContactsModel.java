/*
 * Declares a model class with no fields or methods.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.view.at;

public class AtContactsModel {}
