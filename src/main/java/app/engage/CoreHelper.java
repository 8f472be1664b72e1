/*
 * Gathers several unrelated helpers behind one class. The integer kind decides what the two
 * untyped slots first and second hold, so each method only works on an instance built by the
 * matching constructor. With kind 0 it computes Reed–Solomon error-correction symbols over a
 * Galois field and caches generator polynomials in second. With kind 1 it filters cards by show
 * count, daily time slot and deletion time, and with kind 4 it validates a filter condition. Other
 * members read the device's IPv4 address or subnet mask, run the SDK start-up sequence, and read
 * or remove push messages kept as JSON in shared preferences, which are loaded lazily into second.
 */
package app.engage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.moengage.cards.core.internal.CardHandlerImpl;
import com.moengage.core.internal.push.PushManager;
import com.moengage.core.internal.push.base.PushBaseHandler;
import com.moengage.core.internal.push.pushamp.PushAmpHandler;
import com.moengage.geofence.internal.GeofenceHandlerImpl;

import de.CanShowCardMessage;

import inapp.CampaignCache;
import inapp.InAppController;
import inapp.InAppTask;

import f2.TimeSlot;

import common.DelayedIntentTask;
import account.PlatformInfo;

import cards.DisplayControl;

import app.push.PushUtils;

import text.StringUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import bridge.DatabaseHelper;

import environment.CleanupTracker;

import widgets.WidgetBuilderMeta;

import app.dispatch.PigeonMessageChannel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.LogConfig;

import conditions.Condition;

import app.logger.LogDispatcher;
import app.logger.LogUtils;
import app.logger.SdkDebugger;

import app.util2.MessageJoiner;

import api.ApiException;

import app.config2.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

import channel.MessageCodec;
import channel.MessageSink;
import channel.ReplyHandler;

import valuebox.ValueBox;

import app.card.CardMeta;
import app.messaging.DebugFlag;
import app.messaging.DebuggerLogConfig;
import app.events.CoreSdkStatus;
import app.sync.util.SyncDispatcher;
import app.initialisation.InitConfig;
import app.initialisation.SdkInitialisationLogger;
import app.inapp.InAppManager;
import engage.observers.AppStateObserver;
import engage.observers.UserStateObserver;
import user.UserManager;
import account.IntegrationPartner;
import dortatec.DeviceStorage;
import sdk.config.InAppConfigMeta;
import cards.CardHandlerHolder;
import geofence.GeofenceHandlerHolder;
import buildinfo.CleanupVersion;
import pushamp.PushAmpManager;
import appinfo.AppInfoProvider;
import nf.MainThreadHandler;
import settings.LogSettings;
import app.logger.Logger;
import parsing.ValueParser;
import checks.ConditionChecker;
import validation.InvalidInputException;
import session.Session;
import app.tasks3.ModuleContext.PushService;
import logging.SdkLogger;
import model.ModelMeta;
import host.ChannelHost;
import binding.ChannelBinding;
import network.Request;
import network.RequestOptions;

/**
 * Acts as a ReplyHandler, so a channel binding can send replies back through reply. Every method
 * casts first and second to the types its own kind expects, so calling a method on an instance of
 * another kind fails with a ClassCastException.
 */
public class CoreHelper implements ReplyHandler {
    public static SdkLogger logger;
    /**
     * Holds the shared kind-15 instance that getInstance creates lazily on its first call.
     */
    public static CoreHelper instance;

    // Selects which role this instance plays and how first and second are interpreted
    public int kind;

    /**
     * Holds the primary collaborator for the kind: for example the Galois field (0), card logger
     * (1), request (3), condition (4), wifi manager (10), channel host (13) or push token (8).
     */
    public Object first;

    /**
     * Holds the secondary value for the kind: for example the cached generator list (0), request
     * options (3), condition input (4) or connectivity manager (10). For kind 15 it starts null
     * and getPreferences fills it with the preferences on first use.
     */
    public Object second;

    // The database that a worker pool task runs on (worker.PendingTask).
    public Object payload;

    /**
     * Generic constructor that stores both slots as given; the caller must pass objects that match
     * what the methods for that kind cast them to.
     */
    public CoreHelper(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public CoreHelper(WidgetBuilderMeta widgetBuilderMeta) {
        this.kind = 5;
        Intrinsics.checkNotNullParameter(widgetBuilderMeta, "widgetBuilderMeta");
        this.first = widgetBuilderMeta;
        this.second = "InApp_9.1.1_NudgeBuilder";
    }

    public CoreHelper(ModelMeta modelMeta, Session session) {
        this.kind = 6;
        this.first = modelMeta;
        this.second = session;
    }

    public CoreHelper(WifiManager wifiManager, ConnectivityManager connectivityManager) {
        this.kind = 10;
        this.first = wifiManager;
        this.second = connectivityManager;
    }

    /**
     * Besides storing host and binding, it installs a ValueBox wrapping this instance as the
     * binding's listener, so building the helper is enough to hook it into the channel.
     */
    public CoreHelper(ChannelHost host, ChannelBinding binding) {
        this.kind = 13;
        this.first = host;
        this.second = binding;
        binding.listener = new ValueBox(this, 18);
    }

    /**
     * For every kind except 15, it stores a tag string in first and a fresh Object in second. Kind
     * 15, the singleton, gets "," in first and leaves second null so getPreferences can fill it
     * later.
     */
    public CoreHelper(int kind) {
        this.kind = kind;
        if (kind != 15) {
            this.first = "Core_InitialisationHandler";
            this.second = new Object();
            return;
        }
        this.first = ",";
    }

    /**
     * Seeds the generator cache with the constant polynomial 1, the degree-0 generator.
     * correctErrors relies on the list being non-empty, because it extends the cache from its last
     * entry.
     */
    public CoreHelper(GaloisField field) {
        this.kind = 0;
        this.first = field;
        List generators = new ArrayList<>();
        this.second = generators;
        // Index i of this list always holds the generator of degree i, so the get(ecBytes) in
        // correctErrors picks the right polynomial.
        generators.add(new GaloisPolynomial(field, new int[]{1}));
    }

    public CoreHelper(LogDispatcher logger) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.first = logger;
        this.second = "CardsCore_3.1.0_Evaluator";
    }

    public CoreHelper(String pushToken, PushService service) {
        this.kind = 8;
        Intrinsics.checkNotNullParameter(pushToken, "pushToken");
        Intrinsics.checkNotNullParameter(service, "service");
        this.first = pushToken;
        this.second = service;
    }

    /**
     * Delegates with null options, so second may be null for kind 3.
     */
    public CoreHelper(Request request) {
        this(request, null);
    }

    public CoreHelper(Request request, RequestOptions options) {
        this.kind = 3;
        Intrinsics.checkNotNullParameter(request, "request");
        this.first = request;
        this.second = options;
    }

    public CoreHelper(Condition condition, Object value) {
        this.kind = 4;
        this.first = condition;
        this.second = value;
    }

    public static String formatIpAddress(int address) {
        return MessageJoiner.format(new Object[]{address & 0xff, address >> 8 & 0xff, address >> 16 & 0xff, address >> 24 & 0xff}, 4,
                "%d.%d.%d.%d", "format(format, *args)");
    }

    public static CoreHelper getInstance() {
        if (instance == null) {
            instance = new CoreHelper(15);
        }

        return instance;
    }

    /**
     * Writes ecBytes Reed–Solomon check symbols into the tail of data, in place. The first
     * data.length − ecBytes entries are the message symbols and stay untouched; the last ecBytes
     * slots are overwritten. It divides the message, shifted up by ecBytes places, by the
     * generator of degree ecBytes, and the remainder is the check block. It needs ecBytes > 0 and
     * at least one message symbol.
     */
    public final void correctErrors(int[] data, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = data.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        // Extends the generator cache up to degree ecBytes when it is too short. Once computed, a
        // generator is reused by later calls on the same instance.
        if (ecBytes >= ((List) this.second).size()) {
            List cached = (List) this.second;
            GaloisPolynomial lastGenerator = (GaloisPolynomial) cached.get(cached.size() - 1);
            // Each step multiplies the previous generator by (x + α^(degree−1+generatorBase)). In
            // a field of characteristic 2, subtraction equals addition. For example, with
            // generatorBase 0, degree 1 uses the factor [1, expTable[0]], which is [1, 1].
            for (int degree = ((List) this.second).size(); degree <= ecBytes; degree++) {
                int[] factor = new int[2];
                factor[0] = 1;
                GaloisField field = (GaloisField) this.first;
                int exponent = degree - 1 + field.generatorBase;
                factor[1] = field.expTable[exponent];
                // factor[0] was just set to 1, so this leading-zero trimming never changes the
                // factor here.
                if (factor[0] == 0) {
                    int firstNonZero;
                    for (firstNonZero = 1; firstNonZero < 2 && factor[firstNonZero] == 0; firstNonZero++) {}
                    if (firstNonZero == 2) {
                        factor = new int[]{0};
                    } else {
                        int remaining = 2 - firstNonZero;
                        int[] trimmed = new int[remaining];
                        System.arraycopy(factor, firstNonZero, trimmed, 0, remaining);
                        factor = trimmed;
                    }
                }
                GaloisField generatorField = lastGenerator.field;
                if (!generatorField.equals(field)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                int[] coefficients = lastGenerator.coefficients;
                // If either leading coefficient is zero, the polynomial is the zero polynomial and
                // the product is zero. Otherwise a schoolbook product runs, in which addition is
                // XOR.
                if (coefficients[0] != 0 && factor[0] != 0) {
                    int length = coefficients.length;
                    int factorLength = factor.length;
                    int[] product = new int[length + factorLength - 1];
                    for (int i = 0; i < length; i++) {
                        int coefficient = coefficients[i];
                        for (int j = 0; j < factorLength; j++) {
                            int index = i + j;
                            int previous = product[index];
                            // Adds the term product into the running coefficient with XOR, because
                            // addition in GF(2^m) is bitwise XOR.
                            product[index] = generatorField.multiply(coefficient, factor[j]) ^ previous;
                        }
                    }
                    lastGenerator = new GaloisPolynomial(generatorField, product);
                } else {
                    lastGenerator = generatorField.zeroPoly;
                }
                ((List) this.second).add(lastGenerator);
            }
        }
        // The cache is now guaranteed to contain index ecBytes.
        GaloisPolynomial generator = (GaloisPolynomial) ((List) this.second).get(ecBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(data, 0, infoCoefficients, 0, dataBytes);
        GaloisField field = (GaloisField) this.first;
        if (dataBytes == 0) {
            throw new IllegalArgumentException();
        }
        // Strips leading zero message symbols so the dividend's top coefficient is non-zero. If
        // all symbols are zero, the dividend collapses to the single coefficient 0 and no
        // remainder is produced. For example, [0, 0, 5, 7] becomes [5, 7].
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0; firstNonZero++) {}
            if (firstNonZero == dataBytes) {
                infoCoefficients = new int[]{0};
            } else {
                int remaining = dataBytes - firstNonZero;
                int[] trimmed = new int[remaining];
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, remaining);
                infoCoefficients = trimmed;
            }
        }
        if (ecBytes < 0) {
            throw new IllegalArgumentException();
        }
        int length = infoCoefficients.length;
        // Multiplies the message by x^ecBytes by appending ecBytes zero coefficients. Multiplying
        // each value by 1 just copies it.
        int[] shifted = new int[ecBytes + length];
        for (int i = 0; i < length; i++) {
            shifted[i] = field.multiply(infoCoefficients[i], 1);
        }
        GaloisPolynomial remainder = new GaloisPolynomial(field, shifted);
        if (!field.equals(generator.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        int[] divisor = generator.coefficients;
        if (divisor[0] == 0) {
            throw new IllegalArgumentException("Divide by 0");
        }
        int divisorDegree = divisor.length - 1;
        // The index reduces to 0, so this is the divisor's leading coefficient.
        int leadingTerm = divisor[divisor.length - 1 - divisorDegree];
        if (leadingTerm == 0) {
            throw new ArithmeticException();
        }
        // Gets the inverse of the leading coefficient through the log tables: inv(a) = exp[size −
        // 1 − log a]. Each division step can then scale by multiplying instead of dividing.
        int logarithm = field.logTable[leadingTerm];
        int inverseIndex = field.size - logarithm - 1;
        int inverseLeadingTerm = field.expTable[inverseIndex];
        GaloisPolynomial quotient;
        GaloisPolynomial zero = quotient = field.zeroPoly;
        int[] remainderCoefficients;
        // Polynomial long division; the remainder holds the error correction bytes
        while (true) {
            remainderCoefficients = remainder.coefficients;
            // Stops once the remainder's degree falls below the generator's degree, or its leading
            // coefficient is zero.
            if (remainderCoefficients.length - 1 < divisor.length - 1 || remainderCoefficients[0] == 0) {
                break;
            }
            int degreeDifference = remainderCoefficients.length - 1 - (divisor.length - 1);
            int topDegree = remainderCoefficients.length - 1;
            // The index reduces to 0. scale is the factor that makes the scaled divisor's leading
            // term equal the remainder's leading term.
            int scale = field.multiply(remainderCoefficients[remainderCoefficients.length - 1 - topDegree], inverseLeadingTerm);
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            GaloisField generatorField = generator.field;
            GaloisPolynomial term;
            if (scale == 0) {
                term = generatorField.zeroPoly;
            } else {
                int divisorLength = divisor.length;
                // Leaves degreeDifference trailing zeros, so term equals scale ·
                // x^degreeDifference · divisor. Adding it (XOR) cancels the remainder's leading
                // coefficient.
                int[] product = new int[degreeDifference + divisorLength];
                for (int i = 0; i < divisorLength; i++) {
                    product[i] = generatorField.multiply(divisor[i], scale);
                }
                term = new GaloisPolynomial(generatorField, product);
            }
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            GaloisPolynomial monomial;
            if (scale == 0) {
                monomial = zero;
            } else {
                // A monomial scale · x^d needs d + 1 coefficients, with the scale first.
                degreeDifference++;
                int[] monomialCoefficients = new int[degreeDifference];
                monomialCoefficients[0] = scale;
                monomial = new GaloisPolynomial(field, monomialCoefficients);
            }
            quotient = quotient.add(monomial);
            remainder = remainder.add(term);
        }
        // The remainder can have fewer than ecBytes coefficients when its high terms vanish.
        // Zero-padding keeps the check block right-aligned. For example, with ecBytes 10 and a
        // remainder of length 8, slots dataBytes and dataBytes+1 get 0 and the remainder fills the
        // rest.
        int padding = ecBytes - remainderCoefficients.length;
        for (int i = 0; i < padding; i++) {
            data[dataBytes + i] = 0;
        }
        System.arraycopy(remainderCoefficients, 0, data, dataBytes + padding, remainderCoefficients.length);
    }

    /**
     * Keeps input order and returns a new list; the input list is not modified. It expects every
     * element to be a CardMeta.
     */
    public final ArrayList filterCards(long currentTimeMillis, ArrayList cards) {
        ArrayList visibleCards = new ArrayList<>();
        for (CardMeta card : (ArrayList<CardMeta>) cards) {
            if (this.canShowCard(card, currentTimeMillis)) {
                visibleCards.add(card);
            }
        }
        return visibleCards;
    }

    /**
     * Checks three rules in order, and the first one that fails is logged: the show count against
     * maxCount, the daily time slot, and the deletion time. Each rejection builds its own
     * CanShowCardMessage, told apart by the last argument (0, 1 or 2), and is logged once at the
     * end of the method.
     */
    public final boolean canShowCard(CardMeta cardMeta, long currentTimeMillis) {
        Intrinsics.checkNotNullParameter(cardMeta, "card");
        DisplayControl displayControl = cardMeta.displayControl;
        long maxCount = displayControl.maxCount;
        LogDispatcher logger;
        CanShowCardMessage message;
        // A maxCount of −1 means there is no show limit; otherwise the card is refused once it has
        // been shown maxCount times.
        if (maxCount != -1L && cardMeta.campaignState.totalShowCount >= maxCount) {
            logger = (LogDispatcher) this.first;
            message = new CanShowCardMessage(this, cardMeta, 0);
        } else {
            TimeSlot showTime = displayControl.showtime;
            Intrinsics.checkNotNullParameter(showTime, "showtime");
            String endTime = showTime.endTime;
            boolean inTimeSlot;
            // If either the start or the end time is empty, the card counts as always inside its
            // slot.
            if (endTime.length() != 0) {
                String startTime = showTime.startTime;
                if (startTime.length() != 0) {
                    List startParts = StringUtils.split(startTime, new String[]{":"}, 0, 6);
                    // Turns "HH:mm" into HH*100+mm. For example, "22:30" becomes 2230. The value
                    // is split back into hours and minutes below, so minutes must stay under 100
                    // for this to round-trip.
                    long start = Integer.parseInt((String) startParts.get(0)) * 100 + Integer.parseInt((String) startParts.get(1));
                    List endParts = StringUtils.split(endTime, new String[]{":"}, 0, 6);
                    long end = Integer.parseInt((String) endParts.get(0)) * 100 + Integer.parseInt((String) endParts.get(1));
                    Calendar now = Calendar.getInstance();
                    int hour = now.get(Calendar.HOUR_OF_DAY);
                    int minute = now.get(Calendar.MINUTE);
                    // A slot where both times are 00:00, or where start equals end, is treated as
                    // never open.
                    if (end != -1L && start != -1L && (start != 0L || end != 0L) && end != start) {
                        int startHour;
                        int startMinute;
                        if (start != 0L) {
                            int value = (int) start;
                            startHour = value / 100;
                            startMinute = value % 100;
                        } else {
                            startMinute = 0;
                            startHour = 0;
                        }
                        int endHour;
                        int endMinute;
                        if (end != 0L) {
                            int value = (int) end;
                            endHour = value / 100;
                            endMinute = value % 100;
                        } else {
                            endMinute = 0;
                            endHour = 0;
                        }
                        // A start hour after the end hour means the slot runs past midnight
                        if (startHour > endHour) {
                            // This is the overnight branch. Example: with a start of 22:00 and an
                            // end of 06:00, the hour 23 matches because 22 < 23, and the hour 5
                            // matches because 6 > 5. At exactly 22 or 6, the minutes decide.
                            inTimeSlot = startHour < hour || endHour > hour
                                    || (startHour == hour ? minute >= startMinute : endHour == hour && minute <= endMinute);
                        } else if (startHour < endHour) {
                            // Hours strictly between start and end match outright. On the start
                            // hour or the end hour, the minute must be on or after the start
                            // minute, or on or before the end minute. Example: for 09:30–17:15,
                            // the time 09:20 is outside the slot and 17:10 is inside it.
                            inTimeSlot = (startHour + 1 <= hour && hour < endHour)
                                    || (startHour == hour ? minute >= startMinute : endHour == hour && minute <= endMinute);
                        } else {
                            // When start and end fall in the same hour, only minutes within
                            // [startMinute, endMinute] on that hour match.
                            inTimeSlot = hour == startHour && minute >= startMinute && minute <= endMinute;
                        }
                    } else {
                        inTimeSlot = false;
                    }
                } else {
                    inTimeSlot = true;
                }
            } else {
                inTimeSlot = true;
            }
            if (!inTimeSlot) {
                logger = (LogDispatcher) this.first;
                message = new CanShowCardMessage(this, cardMeta, 1);
            } else {
                long deletionTime = cardMeta.deletionTime;
                // deletionTime is compared in seconds, so the millisecond clock is divided by
                // 1000. A value of −1 means the card never expires, and a card is still shown in
                // the very second it expires.
                if (deletionTime == -1L || deletionTime >= currentTimeMillis / 1000) {
                    return true;
                }
                logger = (LogDispatcher) this.first;
                message = new CanShowCardMessage(this, cardMeta, 2);
            }
        }
        LogDispatcher.log(logger, 3, null, null, message, 6);
        return false;
    }

    /**
     * Accepts a value if ValueParser can parse its text, if its text is a double, or if it is a
     * JSONArray. value must not be null, because its toString is called first.
     */
    public static boolean isParsableValue(Object value) {
        if (ValueParser.parse(value.toString(), null) != null) {
            return true;
        }
        try {
            Double.parseDouble(value.toString());
            return true;
        } catch (NumberFormatException e) {
            return value instanceof JSONArray;
        }
    }

    /**
     * Loads the preferences only once and caches them in second. The instance must be of a kind
     * where second starts null, and PushUtils.appContext must be set before the first call.
     */
    public final SharedPreferences getPreferences() {
        if ((SharedPreferences) this.second == null) {
            this.second = PushUtils.appContext.getSharedPreferences("io.flutter.plugins.firebase.messaging", 0);
        }

        return (SharedPreferences) this.second;
    }

    /**
     * Runs start-up in a fixed order: log and debugger config, platform info, remote status sync,
     * in-app listeners and cache, optional module handlers, then readiness and background sync.
     * Most stages sit in their own try block, so a failure is logged and the later stages still
     * run.
     */
    public final void initialiseSdk(Context context, SdkInstance sdkInstance) {
        LogDispatcher.log(sdkInstance.logger, 3, null, null, new SdkInitialisationLogger(4, this), 6);
        try {
            LogDispatcher.log(sdkInstance.logger, 0, null, null, new SdkInitialisationLogger(12, this), 7);
            InAppConfigMeta config = new CleanupTracker(5).buildConfig(context, sdkInstance);
            DebuggerLogConfig debuggerLogConfig = CoreSdkStatus.getRepository(context, sdkInstance).getDebuggerLogConfig();
            long currentTimeMillis = System.currentTimeMillis();
            Logger defaultLogger = LogDispatcher.registry.logger;
            Intrinsics.checkNotNullParameter(debuggerLogConfig, "debuggerLogConfig");
            // Remote debugging logs stay on only while the stored config is enabled and its expiry
            // time is still in the future. Otherwise the stored debugger config is overwritten
            // from the current log settings with an expiry of −1.
            if (debuggerLogConfig.isLoggingEnabled && debuggerLogConfig.expiryTime > currentTimeMillis) {
                LogDispatcher.log(sdkInstance.logger, 0, null, null, new SdkInitialisationLogger(13, this), 7);
                config = InAppConfigMeta.copyWithLogSettings(config, new LogSettings(debuggerLogConfig.logLevel, true));
                sdk.SdkUtils.debugMode = true;
            } else {
                LogDispatcher.log(sdkInstance.logger, 0, null, null, new SdkInitialisationLogger(14, this), 7);
                DeviceStorage storage = CoreSdkStatus.getRepository(context, sdkInstance);
                LogSettings logSettings = config.logSettings;
                DebuggerLogConfig resetConfig = new DebuggerLogConfig(logSettings.logLevel, logSettings.isLoggingEnabled, -1L);
                storage.saveDebuggerLogConfig(resetConfig);
            }
            // The config with the log settings applied is published to the instance before
            // anything below reads sdkInstance.config.
            sdkInstance.config = config;
            if (config.logSettings.isLoggingEnabled) {
                SdkDebugger debugger = SdkDebugger.INSTANCE;
                SdkDebugger.enableDebugFlag(context, sdkInstance, DebugFlag.REMOTE_CONFIG);
            }
            // When the repository reports that cleanup is needed, the init config's log config is
            // replaced with a verbose one (level 5, enabled).
            if (CoreSdkStatus.getRepository(context, sdkInstance).requiresCleanup()) {
                InitConfig initConfig = sdkInstance.initConfig;
                LogConfig logConfig = new LogConfig(5, true);
                initConfig.logConfig = logConfig;
            }
        } catch (Throwable e) {
            LogDispatcher.log(sdkInstance.logger, 1, e, null, new SdkInitialisationLogger(15, this), 4);
        }
        try {
            // The default info value is read but not used; what matters is that the platform info
            // cache is refreshed from the context.
            PlatformInfo defaultInfo = AppInfoProvider.defaultInfo;
            AppInfoProvider.platformInfoCache = AppInfoProvider.getPlatformInfo(context);
            LogDispatcher.log(sdkInstance.logger, 0, null, null, new SdkInitialisationLogger(6, this), 7);
        } catch (Throwable e) {
            LogDispatcher.log(sdkInstance.logger, 1, e, null, new SdkInitialisationLogger(7, this), 4);
        }
        IntegrationPartner integrationPartner = sdkInstance.initConfig.integrationPartner;
        // The status sync is skipped only for the two integration partners named here. When no
        // partner is set, the sync runs.
        if (!(integrationPartner != null
                && (integrationPartner == IntegrationPartner.SEGMENT || integrationPartner == IntegrationPartner.M_PARTICLE))) {
            try {
                LogDispatcher.log(sdkInstance.logger, 0, null, null, new SdkInitialisationLogger(10, this), 7);
                CoreSdkStatus.getStatusHelper(sdkInstance).syncStatus(context, sdkInstance.config);
            } catch (Throwable e) {
                LogDispatcher.log(sdkInstance.logger, 1, e, null, new SdkInitialisationLogger(11, this), 4);
            }
        }
        int version = CleanupVersion.version;
        if (InAppManager.handler != null) {
            InAppController controller = CampaignCache.getInAppController(sdkInstance);
            // Locking on the controller makes the null checks and assignments atomic, so
            // concurrent initialisation registers each of the user and app-state observers at most
            // once.
            synchronized (controller) {
                LogDispatcher.log(controller.sdkInstance.logger, 0, null, null, new InAppTask(controller, 19), 7);
                if (controller.campaignListener == null) {
                    UserStateObserver userObserver = new UserStateObserver(context, controller.sdkInstance, 1);
                    controller.campaignListener = userObserver;
                    LinkedHashMap interactionHandlers = UserManager.interactionHandlers;
                    UserManager.addUserListener(controller.sdkInstance, userObserver);
                }
                if (controller.activityListener == null) {
                    AppStateObserver appObserver = new AppStateObserver(context, controller.sdkInstance, 2);
                    controller.activityListener = appObserver;
                    LinkedHashMap interactionHandlers = UserManager.interactionHandlers;
                    UserManager.addInteractionListener(controller.sdkInstance, appObserver);
                }
            }
            // The campaign cache is loaded after the listeners are in place, and the test campaign
            // is set up after that.
            CampaignCache.getCache(context, sdkInstance).load();
            CampaignCache.getInAppController(sdkInstance).initTestCampaign(context);
        }
        // Each optional module handler is initialised only if its holder is non-null.
        PushBaseHandler pushBaseHandler = PushManager.b;
        if (pushBaseHandler != null) {
            pushBaseHandler.initialise(context, sdkInstance);
        }
        PushAmpHandler pushAmpHandler = PushAmpManager.handler;
        if (pushAmpHandler != null) {
            pushAmpHandler.initialise(context, sdkInstance);
        }
        CardHandlerImpl cardHandler = CardHandlerHolder.cardHandler;
        if (cardHandler != null) {
            cardHandler.initialise(context, sdkInstance);
        }
        GeofenceHandlerImpl geofenceHandler = GeofenceHandlerHolder.handler;
        if (geofenceHandler != null) {
            geofenceHandler.initialise(context, sdkInstance);
        }
        try {
            LogDispatcher.log(sdkInstance.logger, 0, null, null, new SdkInitialisationLogger(8, this), 7);
            // Marks the SDK manager ready before the periodic background sync is scheduled and the
            // deferred task is posted to the main thread.
            core.SdkStatus.get(sdkInstance).mgr.isReady = true;
            new SyncDispatcher(29).runPeriodicSync(context, "SYNC_TYPE_PERIODIC_BACKGROUND_SYNC");
            // The crashes stored by earlier runs go up once the remote config says whether to track them.
            app.crash.DortaTecHandler.getInstance(context, sdkInstance).syncPendingCrashLogsAsync();
            MainThreadHandler.handler.post(new DelayedIntentTask(24, sdkInstance, this));
        } catch (Throwable e) {
            LogDispatcher.log(sdkInstance.logger, 1, e, null, new SdkInitialisationLogger(9, this), 4);
        }
    }

    /**
     * Converts recursively, so nested arrays become ArrayLists and nested objects become HashMaps.
     * Other values, including JSONObject.NULL, are added as they are.
     */
    public final ArrayList jsonArrayToList(JSONArray array) throws JSONException {
        ArrayList list = new ArrayList<>();

        for (int i = 0; i < array.length(); ++i) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = this.jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = this.jsonObjectToMap((JSONObject) value);
            }

            list.add(value);
        }

        return list;
    }

    /**
     * Works together with jsonArrayToList, so arbitrarily nested JSON becomes plain Java
     * collections. Keys keep the text given by object.keys().
     */
    public final HashMap jsonObjectToMap(JSONObject object) throws JSONException {
        HashMap map = new HashMap<>();
        Iterator<String> keys = object.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = this.jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = this.jsonObjectToMap((JSONObject) value);
            }

            map.put(key, value);
        }

        return map;
    }

    /**
     * Returns the address as dotted text, or null when none is found. From Android API level 31 it
     * reads the active network's link addresses; below that it reads the wifi connection info.
     */
    public final String getIpAddress() {
        int sdkInt = Build.VERSION.SDK_INT;
        String ipAddress = null;
        if (sdkInt >= 31) {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.second;
            LinkProperties linkProperties;
            Iterable linkAddresses;
            if (connectivityManager != null
                    && (linkProperties = connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork())) != null) {
                linkAddresses = linkProperties.getLinkAddresses();
            } else {
                linkAddresses = null;
            }

            // With no connectivity manager, no active link properties or no address list, it falls
            // through and returns null.
            if (linkAddresses != null) {
                Iterator iterator = linkAddresses.iterator();
                Object candidate;
                String hostAddress;
                // Picks the first IPv4 address of the active network
                do {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                    // Keeps scanning until a host address containing a dot turns up, which skips
                    // IPv6 entries. If no entry qualifies, candidate is null.
                    hostAddress = ((LinkAddress) candidate).getAddress().getHostAddress();
                } while (hostAddress == null || !StringUtils.containsChar(hostAddress, '.'));

                LinkAddress linkAddress = (LinkAddress) candidate;
                if (linkAddress != null) {
                    InetAddress inetAddress = linkAddress.getAddress();
                    if (inetAddress != null) {
                        return inetAddress.getHostAddress();
                    }
                }
                return ipAddress;
            }
        } else {
            WifiInfo connectionInfo = ((WifiManager) this.first).getConnectionInfo();
            Intrinsics.checkNotNullExpressionValue(connectionInfo, "getConnectionInfo(...)");
            int address = connectionInfo.getIpAddress();
            if (address != 0) {
                ipAddress = formatIpAddress(address);
            }
        }
        return ipAddress;
    }

    /**
     * Checks the condition in two stages. First it checks that the input in second matches the
     * data type, and throws InvalidInputException if not. Then it checks that the condition's own
     * fields are complete, and throws ApiException if not.
     */
    public final void validate() throws ApiException {
        Condition condition = (Condition) this.first;
        boolean isDatetime = "datetime".equals(condition.dataType);
        boolean isValid = false;
        boolean isValidInput;
        // Non-datetime types, and datetime with no input, only need a type check of the input. A
        // null input passes for every type except datetime.
        if (!isDatetime || this.second == null) {
            Object value;
            if ("double".equals(condition.dataType) && (value = this.second) != null) {
                try {
                    Double.parseDouble(value.toString());
                    isValidInput = true;
                } catch (Exception e) {
                    isValidInput = false;
                }
            } else if (!"array_double".equals(condition.dataType) && !"array_string".equals(condition.dataType)) {
                isValidInput = true;
            } else {
                Object arrayValue = this.second;
                if (arrayValue != null) {
                    isValidInput = arrayValue instanceof JSONArray;
                } else {
                    isValidInput = true;
                }
            }
        } else {
            boolean matches;
            String conditionType = condition.conditionType;
            // An empty condition type skips the calendar checks. The input must still be parsable
            // by isParsableValue.
            if (conditionType.isEmpty()) {
                matches = true;
            } else {
                Object secondValue = condition.secondValue;
                // Each case checks condition.value and, when it is present, secondValue with the
                // same operator; both must pass. Example: a "between" on day_of_the_month needs
                // both bounds to pass checkDayOfMonth.
                switch (conditionType) {
                    case "day_of_the_month":
                        matches = ConditionChecker.checkDayOfMonth(condition.value, condition.operator);
                        if (secondValue != null) {
                            matches = matches && ConditionChecker.checkDayOfMonth(secondValue, condition.operator);
                        }
                        break;
                    case "month_of_the_year":
                        matches = ConditionChecker.checkMonthOfYear(condition.value, condition.operator);
                        if (secondValue != null) {
                            matches = matches && ConditionChecker.checkMonthOfYear(secondValue, condition.operator);
                        }
                        break;
                    case "date_month_of_the_year":
                        matches = ConditionChecker.checkDateMonth(condition.value, condition.operator);
                        if (secondValue != null) {
                            matches = matches && ConditionChecker.checkDateMonth(secondValue, condition.operator);
                        }
                        break;
                    case "time_of_the_day":
                        matches = ConditionChecker.checkTimeOfDay(condition.value, condition.operator);
                        if (secondValue != null) {
                            matches = matches && ConditionChecker.checkTimeOfDay(secondValue, condition.operator);
                        }
                        break;
                    case "day_of_the_week":
                        matches = ConditionChecker.checkDayOfWeek(condition.value, condition.operator);
                        if (secondValue != null) {
                            matches = matches && ConditionChecker.checkDayOfWeek(secondValue, condition.operator);
                        }
                        break;
                    default:
                        matches = false;
                        break;
                }
            }
            // Even after a calendar check matches, the input itself must still parse as a value,
            // number or JSON array.
            isValidInput = matches && isParsableValue(this.second);
        }
        if (!isValidInput) {
            throw new InvalidInputException("Given input is not valid");
        }
        String operator = condition.operator;
        // An operator, a data type and a raw value are always required. A value is also required
        // unless the operator is "exists", and a second value is also required when the operator
        // is "between".
        if (operator != null && condition.dataType != null && condition.rawValue != null
                && (operator.equals("exists") || condition.value != null)
                && (!condition.operator.equals("between") || condition.secondValue != null)) {
            // Only absolute datetime conditions check that their values parse. Every other
            // condition that reaches this point is valid.
            if (condition.dataType.equals("datetime") && condition.timeMode.equals("absolute")) {
                boolean validValue = isParsableValue(condition.value);
                Object secondValue = condition.secondValue;
                if (secondValue == null) {
                    isValid = validValue;
                } else if (validValue && isParsableValue(secondValue)) {
                    isValid = true;
                }
            } else {
                isValid = true;
            }
        }
        if (!isValid) {
            throw new ApiException("Provided condition filters are not valid");
        }
    }

    /**
     * Returns the netmask of the first non-loopback IPv4 address on the interface that owns
     * address. It returns "" when the interface cannot be found, when no such address exists, or
     * when any step throws.
     */
    public static String getSubnetMask(InetAddress address) {
        Iterator<InterfaceAddress> iterator;
        try {
            iterator = NetworkInterface.getByInetAddress(address).getInterfaceAddresses().iterator();
        } catch (Exception e) {
            return "";
        }
        try {
            while (iterator.hasNext()) {
                InterfaceAddress interfaceAddress = iterator.next();
                if (interfaceAddress.getAddress().isLoopbackAddress() || !(interfaceAddress.getAddress() instanceof Inet4Address)) {
                    continue;
                }
                // Spreads the sign bit right so the top prefix-length bits are set
                int remaining = interfaceAddress.getNetworkPrefixLength() - 1;
                int mask = Integer.MIN_VALUE;
                for (; remaining > 0; remaining--) {
                    mask >>= 1;
                }
                InetAddress maskAddress = null;
                try {
                    maskAddress = InetAddress.getByName((mask >> 24 & 0xff) + "." + (mask >> 16 & 0xff) + "."
                            + (mask >> 8 & 0xff) + "." + (mask & 0xff));
                } catch (Exception ignored) {
                }
                // If the mask text fails to resolve, the loop moves on to the next interface
                // address instead of returning.
                if (maskAddress != null) {
                    String hostAddress = maskAddress.getHostAddress();
                    Intrinsics.checkNotNull(hostAddress);
                    return hostAddress;
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * Encodes the reply with the codec of the channel held by second, then hands the encoded bytes
     * to the sink held by first.
     */
    @Override
    public final void reply(Object message) {
        MessageCodec codec = (MessageCodec) ((PigeonMessageChannel) ((DatabaseHelper) this.second).channel).codec;
        ((MessageSink) this.first).send(codec.encode(message));
    }

    /**
     * Deletes the stored message and also removes its entry from the "notification_ids" list. That
     * list is kept as comma-terminated ids, so the entry removed is messageId followed by a comma.
     */
    public final void removeMessage(String messageId) {
        this.getPreferences().edit().remove(messageId).apply();
        String notificationIds = this.getPreferences().getString("notification_ids", "");
        if (!notificationIds.isEmpty()) {
            // String.replace removes every occurrence of the id-and-comma text, not just the first
            // one.
            String updatedIds = notificationIds.replace(messageId.concat(","), "");
            this.getPreferences().edit().putString("notification_ids", updatedIds).apply();
        }

    }

    /**
     * Returns a map with a single "message" entry holding the stored JSON as nested maps and
     * lists, with "to" set to messageId. It returns null when nothing is stored under that id or
     * when the stored text is not valid JSON.
     */
    public final HashMap getStoredMessage(String messageId) {
        String json = this.getPreferences().getString(messageId, null);
        if (json != null) {
            try {
                HashMap result = new HashMap<>(1);
                HashMap message = this.jsonObjectToMap(new JSONObject(json));
                // Adding "to" after parsing means the id overwrites any "to" field stored in the
                // JSON.
                message.put("to", messageId);
                result.put("message", message);
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        // Only kind 8, the push token and service pair, has a custom text form; every other kind
        // uses the default Object form.
        switch (this.kind) {
            case 8:
                return "Token(pushToken='" + (String) this.first + "', service=" + (PushService) this.second + ")";
            default:
                return super.toString();
        }
    }
}
