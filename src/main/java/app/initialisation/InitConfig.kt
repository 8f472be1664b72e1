package app.initialisation

import account.IntegrationPartner
import app.config.CardConfig
import app.config.DataSyncConfig
import app.config.EnvironmentConfig
import app.config.LogConfig
import app.config.NetworkRequestConfig
import app.config.PushConfig
import app.config.RttConfig
import app.config.SessionConfigFactory
import app.config.StorageSecurityConfig
import app.config.UserRegistrationConfig
import attribute.DataCenter

class InitConfig(@JvmField val appId: String) {
    @JvmField
    var logConfig: LogConfig = LogConfig(3, false)
    @JvmField var dataCenter: DataCenter = RegionConstants.defaultRegion
    @JvmField var cardConfig: CardConfig = CardConfig()
    @JvmField var pushConfig: PushConfig = PushConfig.createDefault()
    @JvmField var rtt: RttConfig = RttConfig()
    @JvmField var dataSync: DataSyncConfig = DataSyncConfig()
    @JvmField var integrationPartner: IntegrationPartner? = null
    @JvmField var storageSecurityConfig: StorageSecurityConfig = StorageSecurityConfig.createDefault()
    @JvmField var networkRequestConfig: NetworkRequestConfig = NetworkRequestConfig.createDefault()
    @JvmField var userRegistrationConfig: UserRegistrationConfig = UserRegistrationConfig()
    @JvmField var environmentConfig: EnvironmentConfig = EnvironmentConfig()
    @JvmField var sessionConfig = SessionConfigFactory.createDefault()
}
