/*
 * Maps integer codes to message kinds by declaration order; isValid range-checks a code before
 * lookup.
 */
package kr.co.telbera.openrider.common.mqtt;

public enum ClientMessageType {
    RIDING_REPORT_MESSAGE,
    RIDING_FIXED_MESSAGE,
    RIDING_VARIABLE_MESSAGE;

    private static ClientMessageType[] typeList = ClientMessageType.values();
    public static ClientMessageType getType(int type){
        // An out-of-range code throws ArrayIndexOutOfBoundsException, and isValid rejects exactly
        // those codes.
        return typeList[type];
    }
    public static boolean isValid(int index){
        boolean result = true ;
        if(index >= typeList.length || index < 0){
            result = false;
        }
        return result;
    }
}
