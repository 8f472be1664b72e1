/*
 * An immutable pair of sent flags, hasSentFcmToken and hasSentSecondaryToken, compared and hashed
 * by value.
 */
package app.config2;

import text.StringUtils;

public final class TokenState{
    /**
     * Both flags are final, so recording a change needs a new TokenState.
     */
    public final boolean hasSentFcmToken;

    public final boolean hasSentSecondaryToken;

    public TokenState(
            final boolean hasSentFcmToken,
            final boolean hasSentSecondaryToken
    ){
        super();
        this.hasSentFcmToken = hasSentFcmToken;
        this.hasSentSecondaryToken = hasSentSecondaryToken;
    }

    @Override
    public final boolean equals(final Object other){
        if(this == other){
            return true;
        }
        if(!(other instanceof TokenState)){
            return false;
        }
        final TokenState that=(TokenState) other;
        if(this.hasSentFcmToken!= that.hasSentFcmToken){
            return false;
        }
        if(this.hasSentSecondaryToken!= that.hasSentSecondaryToken){
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode(){
        int result=(hasSentFcmToken ? 1231:1237);
        // The negated test still maps true to 1231 and false to 1237, matching Boolean.hashCode.
        // Example: (true, false) gives 1231 * 31 + 1237 = 39398.
        result=(31*result) + (!hasSentSecondaryToken ? 1237:1231);
        return result;
    }

    @Override
    public final String toString(){
        StringBuilder builder=new StringBuilder("TokenState(hasSentFcmToken=");
        builder.append(this.hasSentFcmToken);
        builder.append(", hasSentSecondaryToken=");
        return StringUtils.appendDebugValue(builder, this.hasSentSecondaryToken, ')');
    }
}
