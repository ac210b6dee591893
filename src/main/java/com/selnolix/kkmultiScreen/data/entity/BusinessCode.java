/*
 * Holds an 18-slot boolean array of business switches and answers whether a business is enabled,
 * either by BusinessType through isExistBusiness (as 1 or 0) or by an integer code through
 * checkBusinessCode (as a boolean). The public queries switch on their input and delegate to
 * private helpers, and all but itesFlag read one fixed slot of businessFlags. resetBusinessFlag
 * rewrites the default pattern through setOldBusinessFlag, and toString renders the current slots
 * as a string of '1' and '0' characters.
 */
package com.selnolix.kkmultiScreen.data.entity;

public class BusinessCode {

    /**
     * 业务特征码数组
     */
    public boolean businessFlags[] = { true, true, true, true, true, true, true, true,
            false, false, false, false, false, false, false, true, false,false};

    /**
     * AIRPLAY has no case in isExistBusiness, so it reaches the default branch and reports 1.
     */
    public enum BusinessType{
        ITES,
        VOICE,
        MEDIASHARE,
        SCREEN,
        SCREENDOUBLE,
        BESTV,
        YIDIAN,
        TVBUTLER,
        TVGUIDE,
        DLNA,
        AIRPLAY,
        WEIKAN,
        MICROVIDEO,
        STB,
        SCREENSLEEP;
    }


    public BusinessCode(){

    }

    /**
     * Slot indexes do not follow the enum ordinals; for example VOICE reads slot 3, MEDIASHARE
     * slot 4 and DLNA slot 12. With the default array, slot 5 is true, so this returns 1.
     */
    private int bestvFlag() {

        return businessFlags[5] ? 1 : 0;
    }

    private int dlnaFlag() {

        return businessFlags[12] ? 1 : 0;
    }

    private int codeOneFlag() {

        return businessFlags[6] ? 1 : 0;
    }

    private int mediaShareFlag() {

        return businessFlags[4] ? 1 : 0;
    }

    private int microVideoFlag() {

        return businessFlags[15] ? 1 : 0;
    }

    private int stbFlag() {

        return businessFlags[16] ? 1 : 0;
    }

    private int screenFlag() {

        return businessFlags[7] ? 1 : 0;
    }

    private int screenDoubleFlag(){
        return businessFlags[10] ? 1 :0;
    }

    private int screenSleepFlag(){
        return businessFlags[17] ? 1 :0;
    }

    private int tvButlerFlag(){

        return businessFlags[11] ? 1:0;

    }

    private int tvGuideFlag(){

        return businessFlags[14] ? 1:0;

    }

    private int voiceFlag() {
        return businessFlags[3] ? 1 : 0;
    }

    private int weikanFlag() {

        return businessFlags[9] ? 1 : 0;
    }

    private int yidianFlag() {

        return businessFlags[8] ? 1 : 0;
    }

    /**
     * Reads no slot, so ITES is reported present whatever the array holds.
     */
    private int itesFlag() {

        return 1;
    }

    /**
     * CODE_ONE reads slot 6, CODE_TWO reads slot 12 and CODE_FOUR reads slot 8. CODE_THREE and any
     * other value return false. With the defaults only CODE_ONE returns true.
     */
    public boolean checkBusinessCode(int businessCode){
        switch (businessCode){
            case CODE_ONE:
                return codeOneFlag() > 0;
            case CODE_TWO:
                return dlnaFlag() > 0;
            case CODE_FOUR:
                return yidianFlag() > 0;
            default:
                return false;
        }
    }

    /**
     * Returns an int so that callers get 1 or 0 rather than a boolean.
     */
    public int isExistBusiness(BusinessType type){
        switch (type){
            case ITES:
                return itesFlag();
            case VOICE:
                return voiceFlag();
            case MEDIASHARE:
                return mediaShareFlag();
            case SCREEN:
                return screenFlag();
            case SCREENDOUBLE:
                return screenDoubleFlag();
            case BESTV:
                return bestvFlag();
            case YIDIAN:
                return yidianFlag();
            case TVBUTLER:
                return tvButlerFlag();
            case TVGUIDE:
                return tvGuideFlag();
            case DLNA:
                return dlnaFlag();
            case WEIKAN:
                return weikanFlag();
            case MICROVIDEO:
                return microVideoFlag();
            case STB:
                return stbFlag();
            case SCREENSLEEP:
                return screenSleepFlag();
            default:
                return 1;
        }
    }

    /**
     * Writes the same pattern as the field initializer into the existing array element by element,
     * rather than replacing the array.
     */
    public void resetBusinessFlag()
    {
        setOldBusinessFlag( new boolean[]{ true, true, true, true, true, true, true, true,
                false, false, false, false, false, false, false,
                true, false,false});
    }

    @Override
    public String toString() {

        String str = "";

        // With the default flags this yields "111111110000000100", one character per slot in index
        // order.
        for (boolean flag : businessFlags) {
            if (flag)
                str += "1";
            else
                str += "0";
        }

        return str;
    }

    /**
     * Copies flg.length entries starting at slot 0. A shorter array leaves the later slots
     * unchanged, an array longer than 18 throws ArrayIndexOutOfBoundsException, and null throws
     * NullPointerException.
     */
    public void setOldBusinessFlag(boolean[] flg) {
        for (int i = 0; i < flg.length; i++) {
            businessFlags[i] = flg[i];
        }
    }


    /**
     * These are the integer codes accepted by checkBusinessCode.
     */
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;

}
