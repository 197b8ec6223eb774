package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat;

public final class BuildConfig {

    public static final Boolean flagA = true;
    public static final Boolean flagB = flagA;
    public static final Boolean flagC = flagB;
    public static final Boolean flagD = false;
    public static final Boolean flagE = flagD;
    public static final Boolean flagF = flagE;
    public static final Boolean flagG = flagC;
    public static final Boolean flagH = flagG;

}
