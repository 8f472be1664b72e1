/*
 * Answers one of seven yes/no checks on an InitConfig, chosen by checkId, each time invoke() runs,
 * and returns the answer as a Boolean. Cases 0–5 share one pattern: a feature that is off passes,
 * and a feature that is on passes only when what it needs is present. Every other id checks the
 * session recording limit instead.
 */
package app.initialisation;

import account.IntegrationPartner;

import app.config.NetworkDataSecurityConfig;

import app.tasks3.EventRecorder;


import security.Flags;

public final class FeatureCheckLogger implements functions.MessageSupplier {
    /**
     * Selects the check in invoke(); any value outside 0–5, negatives included, falls through to
     * the recording-limit check.
     */
    public final int checkId;
    public final InitConfig featureState;

    public FeatureCheckLogger(InitConfig initConfig, int i) {
        this.checkId = i;
        this.featureState = initConfig;
    }

    @Override
    public final Object invoke() {
        InitConfig initConfig = this.featureState;
        switch (this.checkId) {
            case 0:
                NetworkDataSecurityConfig networkDataSecurityConfig = initConfig.networkRequestConfig.networkDataSecurityConfig;
                boolean encryptionEnabled = networkDataSecurityConfig.isEncryptionEnabled;
                // Encryption on needs both keys non-blank; for example debug key "abc" with
                // release key "  " gives false, since isBlank treats whitespace as blank.
                if (!encryptionEnabled || (encryptionEnabled && !kotlin.text.StringsKt.isBlank(networkDataSecurityConfig.encryptionDebugKey) && !kotlin.text.StringsKt.isBlank(initConfig.networkRequestConfig.networkDataSecurityConfig.encryptionReleaseKey))) {
                    return true;
                }
                return false;
            case 1:
                boolean networkEncryptionEnabled = initConfig.networkRequestConfig.networkDataSecurityConfig.isEncryptionEnabled;
                // Cases 1, 2 and 3 all gate on the same value: a non-null
                // Flags.dataEncryptionOverride satisfies network encryption, JWT and storage
                // encryption alike.
                if (!networkEncryptionEnabled || (networkEncryptionEnabled && (Flags.dataEncryptionOverride != null))) {
                    return true;
                }
                return false;
            case 2:
                boolean jwtEnabled = initConfig.networkRequestConfig.networkAuthorizationConfig.isJwtEnabled;
                if (!jwtEnabled || (jwtEnabled && (Flags.dataEncryptionOverride != null))) {
                    return true;
                }
                return false;
            case 3:
                boolean storageEncryptionEnabled = initConfig.storageSecurityConfig.storageEncryptionConfig.isEnabled;
                if (!storageEncryptionEnabled || (storageEncryptionEnabled && (Flags.dataEncryptionOverride != null))) {
                    return true;
                }
                return false;
            case 4:
                IntegrationPartner integrationPartner = initConfig.integrationPartner;
                IntegrationPartner mParticlePartner = IntegrationPartner.M_PARTICLE;
                // Only the partner matched here needs its kit class; a null or different partner
                // passes, as does a match where EventRecorder(6).isClassAvailable accepts the
                // class name.
                if (integrationPartner != mParticlePartner || (integrationPartner == mParticlePartner && new EventRecorder(6).isClassAvailable(new String[]{"com.moengage.mparticle.kits.MoEngageKit"}))) {
                    return true;
                }
                return false;
            case 5:
                IntegrationPartner selectedPartner = initConfig.integrationPartner;
                IntegrationPartner segmentPartner = IntegrationPartner.SEGMENT;
                // Same rule as case 4, for the other partner constant and its own class name.
                if (selectedPartner != segmentPartner || (selectedPartner == segmentPartner && new EventRecorder(6).isClassAvailable(new String[]{"com.segment.analytics.kotlin.destinations.moengage.MoEngageDestination"}))) {
                    return true;
                }
                return false;
            default:
                // -1 is the only limit value that gives false; 0 or 5 both give true.
                return Boolean.valueOf(initConfig.sessionConfig.sessionRecordingConfig.recordingLimit != -1);
        }
    }
}
