/*
 * Holds one static accessor for each device attribute, each tagged with its identifier, name,
 * required permission and API range, so a reflective reader can list them with no separate table.
 * Private helpers fetch the platform services and settings. The three settings helpers turn an
 * unset name into "", so the attribute falls back to its default. Counts such as bonded devices or
 * installed applications are sent as sizes rather than contents.
 */
package com.privador.android.sdk;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.READ_PHONE_STATE;
import static com.privador.android.sdk.Attribute.ReturnType.BOOLEAN;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The device attributes of the 3DS device information: C001-C012 common to all platforms,
 * A001-A136 for Android. AttributeManager calls each accessor by its AttributeInfo, after checking
 * the permission and SDK range it names. An accessor that returns "" or throws gives the
 * attribute's default value.
 */
@SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
final class Attributes {
    private Attributes() {
    }

    // A fresh lookup on every call; the cast holds because TELEPHONY_SERVICE yields a
    // TelephonyManager.
    private static TelephonyManager telephony(Context c) {
        return (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static WifiManager wifi(Context c) {
        // Fetched through the application context, as the platform's lint rule asks, so the
        // manager keeps no reference to a shorter-lived context.
        return (WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static BluetoothAdapter bluetooth(Context c) {
        // getAdapter returns null on a device without Bluetooth; the Bluetooth accessors then
        // throw, and their attributes fall back to the default.
        return BluetoothUtils.getBluetoothManager(c).getAdapter();
    }

    private static DisplayMetrics metrics(Context c) {
        // Pixel metrics of the context's current configuration, used by the resolution and density
        // attributes.
        return c.getResources().getDisplayMetrics();
    }

    private static String secure(Context c, String name) {
        // Settings return null for an unset name, and nullToEmpty turns that into "", so the
        // default value applies.
        return StringUtils.nullToEmpty(Settings.Secure.getString(c.getContentResolver(), name));
    }

    private static String global(Context c, String name) {
        return StringUtils.nullToEmpty(Settings.Global.getString(c.getContentResolver(), name));
    }

    private static String system(Context c, String name) {
        return StringUtils.nullToEmpty(Settings.System.getString(c.getContentResolver(), name));
    }

    /**
     * From the last location LocationHelper got; "" when it has none.
     */
    private static String location(Context c, boolean latitude) {
        // Uses whatever LocationHelper last stored; nothing here asks for a fresh fix.
        Location location = LocationHelper.getInstance().getLastLocation();
        if (location == null) {
            return "";
        }
        return StringUtils.formatDouble(latitude ? location.getLatitude() : location.getLongitude());
    }

    /**
     * The first IPv4 address that is not a loopback address.
     */
    private static String ipAddress() throws SocketException {
        // Interfaces and addresses are walked in the order the platform lists them, so with both
        // Wi-Fi and mobile data up, the result depends on that order.
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                // IPv6 addresses are skipped, so a device with only IPv6 connectivity gives "".
                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }

    /**
     * Looked up on a thread of its own, so that a lookup that never answers is given up after 10
     * seconds; a failed or unanswered lookup gives "".
     */
    private static String advertisingId(Context c) throws InterruptedException {
        // One-element arrays let the ResultRunnable thread hand back its result or its error to
        // this thread.
        AdvertisingIdProvider.AdvertisingIdInfo[] results = new AdvertisingIdProvider.AdvertisingIdInfo[1];
        Exception[] errors = new Exception[1];
        // A count of 1 means a single countDown from the worker ends the wait.
        CountDownLatch latch = new CountDownLatch(1);
        new Thread(new ResultRunnable(results, c, errors, latch)).start();
        // await returns false on timeout; the worker thread is not stopped, and any result it
        // stores later is never read.
        if (!latch.await(10, TimeUnit.SECONDS) || errors[0] != null) {
            return "";
        }
        // A null id gives "", so the attribute falls back to its default.
        return StringUtils.nullToEmpty(results[0].getId());
    }

    // Platform and OS name both give the same constant.
    @AttributeInfo(id = "C001", name = "Platform")
    private static String c001(Context c) { return "Android"; }
    @AttributeInfo(id = "C002", name = "DeviceModel")
    private static String c002(Context c) { return Build.MODEL; }
    @AttributeInfo(id = "C003", name = "OSName")
    private static String c003(Context c) { return "Android"; }
    @AttributeInfo(id = "C004", name = "OSVersion")
    private static String c004(Context c) { return Build.VERSION.RELEASE; }
    // toLanguageTag gives the BCP 47 form, for example en-US rather than en_US.
    @AttributeInfo(id = "C005", name = "Locale")
    private static String c005(Context c) { return Locale.getDefault().toLanguageTag(); }
    // The zone's ID, for example Europe/Berlin, not an offset.
    @AttributeInfo(id = "C006", name = "TimeZone")
    private static String c006(Context c) { return TimeZone.getDefault().getID(); }
    // This accessor can block for up to 10 seconds, so loading all attributes can take at least
    // that long.
    @AttributeInfo(id = "C007", name = "AdvertisingId", permission = "com.google.android.gms.permission.AD_ID")
    private static String c007(Context c) throws InterruptedException { return advertisingId(c); }
    // Width and height in pixels for the current orientation, for example 1080x2340, so a rotated
    // device reports them swapped.
    @AttributeInfo(id = "C008", name = "ScreenResolution")
    private static String c008(Context c) { return metrics(c).widthPixels + "x" + metrics(c).heightPixels; }
    // The device_name global setting exists from API 25 on, which sets the lower bound.
    @AttributeInfo(id = "C009", name = "DeviceName", minSdkVersion = 25)
    private static String c009(Context c) { return global(c, "device_name"); }
    @AttributeInfo(id = "C010", name = "IPAddress")
    private static String c010(Context c) throws SocketException { return ipAddress(); }
    // Both coordinates need fine location, and both are "" when no fix is stored.
    @AttributeInfo(id = "C011", name = "Latitude", permission = ACCESS_FINE_LOCATION)
    private static String c011(Context c) { return location(c, true); }
    @AttributeInfo(id = "C012", name = "Longitude", permission = ACCESS_FINE_LOCATION)
    private static String c012(Context c) { return location(c, false); }
    // From API 29, non-resettable identifiers like this are limited to privileged apps, so the
    // range stops at 28.
    @AttributeInfo(id = "A001", name = "DeviceId", permission = READ_PHONE_STATE, maxSdkVersion = 28)
    private static String a001(Context c) { return StringUtils.nullToEmpty(telephony(c).getDeviceId()); }
    @AttributeInfo(id = "A002", name = "SubscriberId", permission = READ_PHONE_STATE, maxSdkVersion = 28)
    private static String a002(Context c) { return StringUtils.nullToEmpty(telephony(c).getSubscriberId()); }
    @AttributeInfo(id = "A003", name = "DeviceSoftwareVersion", permission = READ_PHONE_STATE)
    private static String a003(Context c) { return StringUtils.nullToEmpty(telephony(c).getDeviceSoftwareVersion()); }
    @AttributeInfo(id = "A004", name = "GroupIdentifierLevel1", permission = READ_PHONE_STATE)
    private static String a004(Context c) { return StringUtils.nullToEmpty(telephony(c).getGroupIdLevel1()); }
    @AttributeInfo(id = "A005", name = "Line1Number", permission = READ_PHONE_STATE)
    private static String a005(Context c) { return StringUtils.nullToEmpty(telephony(c).getLine1Number()); }
    @AttributeInfo(id = "A006", name = "MmsUAProfUrl")
    private static String a006(Context c) { return StringUtils.nullToEmpty(telephony(c).getMmsUAProfUrl()); }
    @AttributeInfo(id = "A007", name = "MmsUserAgent")
    private static String a007(Context c) { return StringUtils.nullToEmpty(telephony(c).getMmsUserAgent()); }
    // A lower-case ISO country code, for example "us".
    @AttributeInfo(id = "A008", name = "NetworkCountryIso")
    private static String a008(Context c) { return StringUtils.nullToEmpty(telephony(c).getNetworkCountryIso()); }
    // The mobile country code followed by the network code, for example "310260".
    @AttributeInfo(id = "A009", name = "NetworkOperator")
    private static String a009(Context c) { return StringUtils.nullToEmpty(telephony(c).getNetworkOperator()); }
    @AttributeInfo(id = "A010", name = "NetworkOperatorName")
    private static String a010(Context c) { return StringUtils.nullToEmpty(telephony(c).getNetworkOperatorName()); }
    // getDataNetworkType was added in API 24 and needs phone state access; the result is one of
    // the NETWORK_TYPE constants, sent as its number.
    @AttributeInfo(id = "A011", name = "NetworkType", permission = READ_PHONE_STATE, minSdkVersion = 24)
    private static String a011(Context c) { return String.valueOf(telephony(c).getDataNetworkType()); }
    // The number of phone slots the device supports, for example 2 on a dual-SIM phone.
    @AttributeInfo(id = "A012", name = "PhoneCount")
    private static String a012(Context c) { return String.valueOf(telephony(c).getPhoneCount()); }
    @AttributeInfo(id = "A013", name = "PhoneType")
    private static String a013(Context c) { return String.valueOf(telephony(c).getPhoneType()); }
    @AttributeInfo(id = "A014", name = "SimCountryIso")
    private static String a014(Context c) { return StringUtils.nullToEmpty(telephony(c).getSimCountryIso()); }
    @AttributeInfo(id = "A015", name = "SimOperator")
    private static String a015(Context c) { return StringUtils.nullToEmpty(telephony(c).getSimOperator()); }
    @AttributeInfo(id = "A016", name = "SimOperatorName")
    private static String a016(Context c) { return StringUtils.nullToEmpty(telephony(c).getSimOperatorName()); }
    // Same API 28 limit as the other non-resettable identifiers.
    @AttributeInfo(id = "A017", name = "SimSerialNumber", permission = READ_PHONE_STATE, maxSdkVersion = 28)
    private static String a017(Context c) { return StringUtils.nullToEmpty(telephony(c).getSimSerialNumber()); }
    // The SIM_STATE constant as a number, for example 5 for a ready SIM.
    @AttributeInfo(id = "A018", name = "SimState")
    private static String a018(Context c) { return String.valueOf(telephony(c).getSimState()); }
    @AttributeInfo(id = "A019", name = "VoiceMailAlphaTag", permission = READ_PHONE_STATE)
    private static String a019(Context c) { return StringUtils.nullToEmpty(telephony(c).getVoiceMailAlphaTag()); }
    @AttributeInfo(id = "A020", name = "VoiceMailNumber", permission = READ_PHONE_STATE)
    private static String a020(Context c) { return StringUtils.nullToEmpty(telephony(c).getVoiceMailNumber()); }
    // Boolean accessors return boxed Booleans, matching their BOOLEAN return type.
    @AttributeInfo(id = "A021", name = "HasIccCard", returnType = BOOLEAN)
    private static Boolean a021(Context c) { return telephony(c).hasIccCard(); }
    @AttributeInfo(id = "A022", name = "HearingAidCompatibilitySupported", returnType = BOOLEAN)
    private static Boolean a022(Context c) { return telephony(c).isHearingAidCompatibilitySupported(); }
    @AttributeInfo(id = "A023", name = "NetworkRoaming", returnType = BOOLEAN)
    private static Boolean a023(Context c) { return telephony(c).isNetworkRoaming(); }
    @AttributeInfo(id = "A024", name = "SmsCapable", returnType = BOOLEAN)
    private static Boolean a024(Context c) { return telephony(c).isSmsCapable(); }
    // TTY mode and world phone need phone state access, unlike the other telephony booleans here.
    @AttributeInfo(id = "A025", name = "TtyModeSupported", returnType = BOOLEAN, permission = READ_PHONE_STATE)
    private static Boolean a025(Context c) { return telephony(c).isTtyModeSupported(); }
    @AttributeInfo(id = "A026", name = "VoiceCapable", returnType = BOOLEAN)
    private static Boolean a026(Context c) { return telephony(c).isVoiceCapable(); }
    @AttributeInfo(id = "A027", name = "WorldPhone", returnType = BOOLEAN, permission = READ_PHONE_STATE)
    private static Boolean a027(Context c) { return telephony(c).isWorldPhone(); }
    // From API 23 the platform gives apps a fixed placeholder instead of the real MAC, so there
    // this value does not tell devices apart.
    @AttributeInfo(id = "A028", name = "WifiMacAddress", permission = ACCESS_WIFI_STATE)
    private static String a028(Context c) { return StringUtils.nullToEmpty(wifi(c).getConnectionInfo().getMacAddress()); }
    // With no Wi-Fi connection the BSSID can be null, which becomes "".
    @AttributeInfo(id = "A029", name = "WifiBSSID", permission = ACCESS_WIFI_STATE)
    private static String a029(Context c) { return StringUtils.nullToEmpty(wifi(c).getConnectionInfo().getBSSID()); }
    // A UTF-8 SSID comes wrapped in double quotes, and the quotes are kept.
    @AttributeInfo(id = "A030", name = "WifiSSID", permission = ACCESS_WIFI_STATE)
    private static String a030(Context c) { return StringUtils.nullToEmpty(wifi(c).getConnectionInfo().getSSID()); }
    // The network ID is -1 when no network is connected, and it is sent as "-1".
    @AttributeInfo(id = "A031", name = "WifiNetworkId", permission = ACCESS_WIFI_STATE)
    private static String a031(Context c) { return String.valueOf(wifi(c).getConnectionInfo().getNetworkId()); }
    // Capability checks of the Wi-Fi hardware, all still tagged with the Wi-Fi state permission.
    @AttributeInfo(id = "A032", name = "Wifi5GHzBandSupported", returnType = BOOLEAN, permission = ACCESS_WIFI_STATE)
    private static Boolean a032(Context c) { return wifi(c).is5GHzBandSupported(); }
    @AttributeInfo(id = "A033", name = "WifiEnhancedPowerReportingSupported", returnType = BOOLEAN, permission = ACCESS_WIFI_STATE)
    private static Boolean a033(Context c) { return wifi(c).isEnhancedPowerReportingSupported(); }
    @AttributeInfo(id = "A034", name = "WifiP2pSupported", returnType = BOOLEAN, permission = ACCESS_WIFI_STATE)
    private static Boolean a034(Context c) { return wifi(c).isP2pSupported(); }
    @AttributeInfo(id = "A035", name = "WifiPreferredNetworkOffloadSupported", returnType = BOOLEAN, permission = ACCESS_WIFI_STATE)
    private static Boolean a035(Context c) { return wifi(c).isPreferredNetworkOffloadSupported(); }
    @AttributeInfo(id = "A036", name = "WifiScanAlwaysAvailable", returnType = BOOLEAN, permission = ACCESS_WIFI_STATE)
    private static Boolean a036(Context c) { return wifi(c).isScanAlwaysAvailable(); }
    @AttributeInfo(id = "A037", name = "WifiTdlsSupported", returnType = BOOLEAN, permission = ACCESS_WIFI_STATE)
    private static Boolean a037(Context c) { return wifi(c).isTdlsSupported(); }
    // BLUETOOTH_CONNECT is a runtime permission only from API 31, so Bluetooth is read only there;
    // below that, the attribute takes its default.
    @AttributeInfo(id = "A038", name = "BluetoothAddress", permission = BLUETOOTH_CONNECT, minSdkVersion = 31)
    private static String a038(Context c) { return StringUtils.nullToEmpty(bluetooth(c).getAddress()); }
    // Only the number of bonded devices is sent, not their names or addresses.
    @AttributeInfo(id = "A039", name = "BluetoothBondedDevices", permission = BLUETOOTH_CONNECT, minSdkVersion = 31)
    private static String a039(Context c) { return String.valueOf(bluetooth(c).getBondedDevices().size()); }
    @AttributeInfo(id = "A040", name = "BluetoothEnabled", returnType = BOOLEAN, permission = BLUETOOTH_CONNECT, minSdkVersion = 31)
    private static Boolean a040(Context c) { return bluetooth(c).isEnabled(); }
    // Build fields are plain constants and need no permission.
    @AttributeInfo(id = "A041", name = "Build.BOARD")
    private static String a041(Context c) { return Build.BOARD; }
    @AttributeInfo(id = "A042", name = "Build.BOOTLOADER")
    private static String a042(Context c) { return Build.BOOTLOADER; }
    @AttributeInfo(id = "A043", name = "Build.BRAND")
    private static String a043(Context c) { return Build.BRAND; }
    @AttributeInfo(id = "A044", name = "Build.DEVICE")
    private static String a044(Context c) { return Build.DEVICE; }
    @AttributeInfo(id = "A045", name = "Build.DISPLAY")
    private static String a045(Context c) { return Build.DISPLAY; }
    @AttributeInfo(id = "A046", name = "Build.FINGERPRINT")
    private static String a046(Context c) { return Build.FINGERPRINT; }
    @AttributeInfo(id = "A047", name = "Build.HARDWARE")
    private static String a047(Context c) { return Build.HARDWARE; }
    @AttributeInfo(id = "A048", name = "Build.ID")
    private static String a048(Context c) { return Build.ID; }
    @AttributeInfo(id = "A049", name = "Build.MANUFACTURER")
    private static String a049(Context c) { return Build.MANUFACTURER; }
    @AttributeInfo(id = "A050", name = "Build.PRODUCT")
    private static String a050(Context c) { return Build.PRODUCT; }
    // getRadioVersion returns null when the version is unknown, and that becomes "".
    @AttributeInfo(id = "A051", name = "Build.RADIO")
    private static String a051(Context c) { return StringUtils.nullToEmpty(Build.getRadioVersion()); }
    // Apps stopped getting Build.SERIAL from API 26, which sets the upper bound of 25.
    @AttributeInfo(id = "A052", name = "Build.SERIAL", maxSdkVersion = 25)
    private static String a052(Context c) { return Build.SERIAL; }
    // ABIs are joined with commas, for example "armeabi-v7a,armeabi", and an empty array gives "".
    @AttributeInfo(id = "A053", name = "Build.SUPPORTED_32_BIT_ABIS")
    private static String a053(Context c) { return TextUtils.join(",", Build.SUPPORTED_32_BIT_ABIS); }
    @AttributeInfo(id = "A054", name = "Build.SUPPORTED_64_BIT_ABIS")
    private static String a054(Context c) { return TextUtils.join(",", Build.SUPPORTED_64_BIT_ABIS); }
    @AttributeInfo(id = "A055", name = "Build.TAGS")
    private static String a055(Context c) { return Build.TAGS; }
    // Build time in milliseconds since the epoch, sent as its number.
    @AttributeInfo(id = "A056", name = "Build.TIME")
    private static String a056(Context c) { return String.valueOf(Build.TIME); }
    @AttributeInfo(id = "A057", name = "Build.TYPE")
    private static String a057(Context c) { return Build.TYPE; }
    @AttributeInfo(id = "A058", name = "Build.USER")
    private static String a058(Context c) { return Build.USER; }
    @AttributeInfo(id = "A059", name = "Build.VERSION.CODENAME")
    private static String a059(Context c) { return Build.VERSION.CODENAME; }
    @AttributeInfo(id = "A060", name = "Build.VERSION.INCREMENTAL")
    private static String a060(Context c) { return Build.VERSION.INCREMENTAL; }
    // 0 on release builds; nonzero only on preview releases.
    @AttributeInfo(id = "A061", name = "Build.VERSION.PREVIEW_SDK_INT")
    private static String a061(Context c) { return String.valueOf(Build.VERSION.PREVIEW_SDK_INT); }
    @AttributeInfo(id = "A062", name = "Build.VERSION.SDK_INT")
    private static String a062(Context c) { return String.valueOf(Build.VERSION.SDK_INT); }
    @AttributeInfo(id = "A063", name = "Build.VERSION.SECURITY_PATCH")
    private static String a063(Context c) { return Build.VERSION.SECURITY_PATCH; }
    // BASE_OS was added in API 23, which sets the lower bound.
    @AttributeInfo(id = "A064", name = "Build.VERSION.BASE_OS", minSdkVersion = 23)
    private static String a064(Context c) { return Build.VERSION.BASE_OS; }
    // Settings come back as stored text, for example "1" or "0" for a switch.
    @AttributeInfo(id = "A065", name = "Secure.accessibility_display_inversion_enabled")
    private static String a065(Context c) { return secure(c, "accessibility_display_inversion_enabled"); }
    @AttributeInfo(id = "A066", name = "Secure.accessibility_enabled")
    private static String a066(Context c) { return secure(c, "accessibility_enabled"); }
    @AttributeInfo(id = "A067", name = "Secure.speak_password")
    private static String a067(Context c) { return secure(c, "speak_password"); }
    @AttributeInfo(id = "A068", name = "Secure.allowed_geolocation_origins")
    private static String a068(Context c) { return secure(c, "allowed_geolocation_origins"); }
    // From API 26 this value differs for each app signing key and user.
    @AttributeInfo(id = "A069", name = "Secure.android_id")
    private static String a069(Context c) { return secure(c, "android_id"); }
    @AttributeInfo(id = "A070", name = "Secure.default_input_method")
    private static String a070(Context c) { return secure(c, "default_input_method"); }
    @AttributeInfo(id = "A071", name = "Secure.enabled_accessibility_services")
    private static String a071(Context c) { return secure(c, "enabled_accessibility_services"); }
    @AttributeInfo(id = "A072", name = "Secure.enabled_input_methods")
    private static String a072(Context c) { return secure(c, "enabled_input_methods"); }
    @AttributeInfo(id = "A073", name = "Secure.input_method_selector_visibility")
    private static String a073(Context c) { return secure(c, "input_method_selector_visibility"); }
    @AttributeInfo(id = "A074", name = "Secure.install_non_market_apps")
    private static String a074(Context c) { return secure(c, "install_non_market_apps"); }
    @AttributeInfo(id = "A075", name = "Secure.location_mode")
    private static String a075(Context c) { return secure(c, "location_mode"); }
    @AttributeInfo(id = "A076", name = "Secure.skip_first_use_hints")
    private static String a076(Context c) { return secure(c, "skip_first_use_hints"); }
    @AttributeInfo(id = "A077", name = "Secure.sys_prop_setting_version")
    private static String a077(Context c) { return secure(c, "sys_prop_setting_version"); }
    @AttributeInfo(id = "A078", name = "Secure.tts_default_pitch")
    private static String a078(Context c) { return secure(c, "tts_default_pitch"); }
    @AttributeInfo(id = "A079", name = "Secure.tts_default_rate")
    private static String a079(Context c) { return secure(c, "tts_default_rate"); }
    @AttributeInfo(id = "A080", name = "Secure.tts_default_synth")
    private static String a080(Context c) { return secure(c, "tts_default_synth"); }
    @AttributeInfo(id = "A081", name = "Secure.tts_enabled_plugins")
    private static String a081(Context c) { return secure(c, "tts_enabled_plugins"); }
    @AttributeInfo(id = "A082", name = "Secure.touch_exploration_enabled")
    private static String a082(Context c) { return secure(c, "touch_exploration_enabled"); }
    @AttributeInfo(id = "A083", name = "Secure.long_press_timeout")
    private static String a083(Context c) { return secure(c, "long_press_timeout"); }
    // Developer and debugging flags such as adb_enabled read "1" when they are on.
    @AttributeInfo(id = "A084", name = "Global.adb_enabled")
    private static String a084(Context c) { return global(c, "adb_enabled"); }
    @AttributeInfo(id = "A085", name = "Global.airplane_mode_radios")
    private static String a085(Context c) { return global(c, "airplane_mode_radios"); }
    @AttributeInfo(id = "A086", name = "Global.always_finish_activities")
    private static String a086(Context c) { return global(c, "always_finish_activities"); }
    // Animation scales are multipliers stored as text; if the setting was never changed the name
    // can be unset, and then the default applies.
    @AttributeInfo(id = "A087", name = "Global.animator_duration_scale")
    private static String a087(Context c) { return global(c, "animator_duration_scale"); }
    @AttributeInfo(id = "A088", name = "Global.auto_time")
    private static String a088(Context c) { return global(c, "auto_time"); }
    @AttributeInfo(id = "A089", name = "Global.auto_time_zone")
    private static String a089(Context c) { return global(c, "auto_time_zone"); }
    @AttributeInfo(id = "A090", name = "Global.data_roaming")
    private static String a090(Context c) { return global(c, "data_roaming"); }
    @AttributeInfo(id = "A091", name = "Global.development_settings_enabled")
    private static String a091(Context c) { return global(c, "development_settings_enabled"); }
    @AttributeInfo(id = "A092", name = "Global.device_provisioned")
    private static String a092(Context c) { return global(c, "device_provisioned"); }
    // Holds host:port when a global proxy is set.
    @AttributeInfo(id = "A093", name = "Global.http_proxy")
    private static String a093(Context c) { return global(c, "http_proxy"); }
    @AttributeInfo(id = "A094", name = "Global.network_preference")
    private static String a094(Context c) { return global(c, "network_preference"); }
    @AttributeInfo(id = "A095", name = "Global.stay_on_while_plugged_in")
    private static String a095(Context c) { return global(c, "stay_on_while_plugged_in"); }
    @AttributeInfo(id = "A096", name = "Global.transition_animation_scale")
    private static String a096(Context c) { return global(c, "transition_animation_scale"); }
    @AttributeInfo(id = "A097", name = "Global.usb_mass_storage_enabled")
    private static String a097(Context c) { return global(c, "usb_mass_storage_enabled"); }
    @AttributeInfo(id = "A098", name = "Global.wait_for_debugger")
    private static String a098(Context c) { return global(c, "wait_for_debugger"); }
    // System settings belong to the current user and can be unset on a given device, in which case
    // the default applies.
    @AttributeInfo(id = "A099", name = "System.accelerometer_rotation")
    private static String a099(Context c) { return system(c, "accelerometer_rotation"); }
    @AttributeInfo(id = "A100", name = "System.bluetooth_discoverability")
    private static String a100(Context c) { return system(c, "bluetooth_discoverability"); }
    @AttributeInfo(id = "A101", name = "System.bluetooth_discoverability_timeout")
    private static String a101(Context c) { return system(c, "bluetooth_discoverability_timeout"); }
    @AttributeInfo(id = "A102", name = "System.date_format")
    private static String a102(Context c) { return system(c, "date_format"); }
    @AttributeInfo(id = "A103", name = "System.dtmf_tone_type")
    private static String a103(Context c) { return system(c, "dtmf_tone_type"); }
    @AttributeInfo(id = "A104", name = "System.dtmf_tone")
    private static String a104(Context c) { return system(c, "dtmf_tone"); }
    @AttributeInfo(id = "A105", name = "System.end_button_behavior")
    private static String a105(Context c) { return system(c, "end_button_behavior"); }
    @AttributeInfo(id = "A106", name = "System.font_scale")
    private static String a106(Context c) { return system(c, "font_scale"); }
    @AttributeInfo(id = "A107", name = "System.haptic_feedback_enabled")
    private static String a107(Context c) { return system(c, "haptic_feedback_enabled"); }
    @AttributeInfo(id = "A108", name = "System.mode_ringer_streams_affected")
    private static String a108(Context c) { return system(c, "mode_ringer_streams_affected"); }
    @AttributeInfo(id = "A109", name = "System.notification_sound")
    private static String a109(Context c) { return system(c, "notification_sound"); }
    @AttributeInfo(id = "A110", name = "System.mute_streams_affected")
    private static String a110(Context c) { return system(c, "mute_streams_affected"); }
    @AttributeInfo(id = "A111", name = "System.ringtone")
    private static String a111(Context c) { return system(c, "ringtone"); }
    // Brightness is stored on a 0 to 255 scale.
    @AttributeInfo(id = "A112", name = "System.screen_brightness")
    private static String a112(Context c) { return system(c, "screen_brightness"); }
    @AttributeInfo(id = "A113", name = "System.screen_brightness_mode")
    private static String a113(Context c) { return system(c, "screen_brightness_mode"); }
    // In milliseconds, for example "30000" for 30 seconds.
    @AttributeInfo(id = "A114", name = "System.screen_off_timeout")
    private static String a114(Context c) { return system(c, "screen_off_timeout"); }
    @AttributeInfo(id = "A115", name = "System.sound_effects_enabled")
    private static String a115(Context c) { return system(c, "sound_effects_enabled"); }
    @AttributeInfo(id = "A116", name = "System.auto_caps")
    private static String a116(Context c) { return system(c, "auto_caps"); }
    @AttributeInfo(id = "A117", name = "System.auto_punctuate")
    private static String a117(Context c) { return system(c, "auto_punctuate"); }
    @AttributeInfo(id = "A118", name = "System.auto_replace")
    private static String a118(Context c) { return system(c, "auto_replace"); }
    @AttributeInfo(id = "A119", name = "System.show_password")
    private static String a119(Context c) { return system(c, "show_password"); }
    @AttributeInfo(id = "A120", name = "System.time_12_24")
    private static String a120(Context c) { return system(c, "time_12_24"); }
    @AttributeInfo(id = "A121", name = "System.user_rotation")
    private static String a121(Context c) { return system(c, "user_rotation"); }
    @AttributeInfo(id = "A122", name = "System.vibrate_on")
    private static String a122(Context c) { return system(c, "vibrate_on"); }
    @AttributeInfo(id = "A123", name = "System.vibrate_when_ringing")
    private static String a123(Context c) { return system(c, "vibrate_when_ringing"); }
    @AttributeInfo(id = "A124", name = "System.alarm_alert")
    private static String a124(Context c) { return system(c, "alarm_alert"); }
    // True when the device booted into safe mode.
    @AttributeInfo(id = "A125", name = "SafeMode", returnType = BOOLEAN)
    private static Boolean a125(Context c) { return c.getPackageManager().isSafeMode(); }
    // From API 30 package visibility limits this list to apps the manifest can see, so the count
    // may be smaller than the number installed.
    @AttributeInfo(id = "A126", name = "InstalledApplications")
    private static String a126(Context c) { return String.valueOf(c.getPackageManager().getInstalledApplications(0).size()); }
    // Null when no installer is recorded for this package, which becomes "".
    @AttributeInfo(id = "A127", name = "InstallerPackageName")
    private static String a127(Context c) { return StringUtils.nullToEmpty(c.getPackageManager().getInstallerPackageName(c.getPackageName())); }
    // Counts features instead of listing them.
    @AttributeInfo(id = "A128", name = "SystemAvailableFeatures")
    private static String a128(Context c) { return String.valueOf(c.getPackageManager().getSystemAvailableFeatures().length); }
    // Library names joined with commas; a null array makes join throw, and the attribute then
    // falls back to its default.
    @AttributeInfo(id = "A129", name = "SystemSharedLibraryNames")
    private static String a129(Context c) { return TextUtils.join(",", c.getPackageManager().getSystemSharedLibraryNames()); }
    // One of the platform's MEDIA_ state strings, for example "mounted".
    @AttributeInfo(id = "A130", name = "ExternalStorageState")
    private static String a130(Context c) { return Environment.getExternalStorageState(); }
    // Counts the locales the runtime supports, not the ones the user chose.
    @AttributeInfo(id = "A131", name = "AvailableLocales")
    private static String a131(Context c) { return String.valueOf(Locale.getAvailableLocales().length); }
    // The scale from dp to pixels, for example 2.75 on a 440 dpi screen, since 440 / 160 = 2.75.
    @AttributeInfo(id = "A132", name = "DisplayDensity")
    private static String a132(Context c) { return StringUtils.formatFloat(metrics(c).density); }
    // The density bucket in dots per inch, for example 440.
    @AttributeInfo(id = "A133", name = "DisplayDensityDpi")
    private static String a133(Context c) { return String.valueOf(metrics(c).densityDpi); }
    // Density times the font scale, so 2.75 at font scale 1.2 gives 3.3.
    @AttributeInfo(id = "A134", name = "DisplayScaledDensity")
    private static String a134(Context c) { return StringUtils.formatFloat(metrics(c).scaledDensity); }
    // xdpi and ydpi are the panel's measured dots per inch along each axis and can differ from
    // densityDpi.
    @AttributeInfo(id = "A135", name = "DisplayXdpi")
    private static String a135(Context c) { return StringUtils.formatFloat(metrics(c).xdpi); }
    @AttributeInfo(id = "A136", name = "DisplayYdpi")
    private static String a136(Context c) { return StringUtils.formatFloat(metrics(c).ydpi); }
}
