// Stand-in for the sign-in library's request that asks the sign-in server to verify a provider's
// credential: it only holds the values (and carries them in a parcel), since no sign-in server is run.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class zzaic extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzaic> CREATOR = new Parcelable.Creator<zzaic>() {
        @Override
        public zzaic createFromParcel(Parcel in) {
            return new zzaic(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public zzaic[] newArray(int size) {
            return new zzaic[size];
        }
    };

    public final String idToken;
    public final String accessToken;
    public final String providerId;
    public final String nonce;
    public final String secret;
    public final String serverAuthCode;
    public final String appSignHash;
    public final String additionalData;
    public final String additionalOption;
    /** Set once the sign-in server has answered this request. */
    public boolean answered;

    public zzaic(String idToken, String accessToken, String providerId, String nonce, String secret, String serverAuthCode,
            String appSignHash, String additionalData, String additionalOption) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.providerId = providerId;
        this.nonce = nonce;
        this.secret = secret;
        this.serverAuthCode = serverAuthCode;
        this.appSignHash = appSignHash;
        this.additionalData = additionalData;
        this.additionalOption = additionalOption;
    }

    public zzaic zzc(boolean answered) {
        this.answered = answered;
        return this;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(idToken);
        out.writeString(accessToken);
        out.writeString(providerId);
        out.writeString(nonce);
        out.writeString(secret);
        out.writeString(serverAuthCode);
        out.writeString(appSignHash);
        out.writeString(additionalData);
        out.writeString(additionalOption);
    }
}
