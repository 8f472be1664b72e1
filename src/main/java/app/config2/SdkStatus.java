/*
 * Wraps one enabled flag as a value object whose equality, hash and debug text depend on that flag
 * alone.
 */
package app.config2;

import text.StringUtils;

public final class SdkStatus {

    public final boolean isEnabled;

    public SdkStatus(final boolean isEnabled){
        super();
        this.isEnabled = isEnabled;
    }

    @Override
    public final boolean equals(final Object other){
        if(this == other){
            return true;
        }
        if(!(other instanceof SdkStatus)){
            return false;
        }
        final SdkStatus that = (SdkStatus) other;
        if(this.isEnabled!=that.isEnabled){
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode(){
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so this equals
        // Boolean.hashCode(isEnabled).
        int result = isEnabled ? 1231:1237;
        return result;
    }

    @Override
    public final String toString(){
        StringBuilder sb=new StringBuilder("SdkStatus(isEnabled=");
        return StringUtils.appendDebugValue(sb, this.isEnabled, ')');
    }

}
