/*
 * Gathers Android cell and Wi-Fi readings and turns them into JSON-style strings, alongside
 * helpers for files, compression, hashing and connectivity checks. Cell snapshots pass through
 * CellUtils.isValidCell before being written by formatCellEntry or by hand-built JSON. Scan
 * results become mac/rssi entries. Locations are rounded by roundTo before they are serialized.
 * Payloads can be compressed with deflate and then reshuffled by encodeData, and inflate expands
 * deflated data. All helpers are static and share no state except the lazily created singleton,
 * whose construction also initializes its Wi-Fi and cell helpers.
 */
package locator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.NeighboringCellInfo;
import android.text.format.DateFormat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.eclipse.jdt.annotation.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellWifiUtils {

    /**
     * Lazily created shared instance; only getInstance assigns it, and it does so under the class
     * lock.
     */
    private static CellWifiUtils instance;

    /**
     * Field initializers run before the constructor body, so wifiHelper already exists when the
     * constructor calls init on it.
     */
    public WifiHelper wifiHelper = new WifiHelper();
    public CellHelper cellHelper;

    // Constructor, creates and initializes the wifi and cell helpers
    public CellWifiUtils() {
        wifiHelper.init();
        cellHelper = new CellHelper();
        cellHelper.init();
    }

    // Converts given degrees (in decimal format) to radians
    private static double toRadians(double x) {
        // Multiplies by pi/180, so 180 becomes pi and 90 becomes about 1.5708.
        return x * Math.PI / 180.0D;
    }

    // Calculate distance between two points in latitude and longitude using the Harvesine Formula
    public static double distance(double lat1, double lon1, double up_lat, double up_lon) {
        // Both differences are taken in radians; their sign does not matter, because each is
        // halved and squared below.
        double dLat = toRadians(lat1) - toRadians(up_lat);
        double dLon = toRadians(lon1) - toRadians(up_lon);
        double sin1 = Math.pow(Math.sin(dLat / 2D), 2D);
        double sin2 = Math.cos(toRadians(lat1)) * Math.cos(toRadians(up_lat)) * Math.pow(Math.sin(dLon / 2D), 2D);
        double distance = 2D * Math.asin(Math.sqrt(sin1 + sin2)) * 6378.1369999999997D;
        // Rounds to four decimals and then multiplies by 1000: a raw 1.23456789 becomes
        // round(12345.6789) = 12346, then 1.2346, then 1234.6.
        return (Math.round(distance * 10000D) / 10000D) * 1000;
    }

    // Rounds given value with given number of decimals
    private static double roundTo(double aValue, int aPlace) {
        try {
            // NaN returns 0.0 at once; an infinity makes BigDecimal.valueOf throw, and the catch
            // below turns that into 0.0 as well.
            if (Double.isNaN(aValue)) {
                return 0.0D;
            }

            BigDecimal value = BigDecimal.valueOf(aValue);
            // HALF_DOWN rounds an exact tie toward zero: 2.25 at one place gives 2.2, while 2.251
            // gives 2.3.
            value = value.setScale(aPlace, RoundingMode.HALF_DOWN);
            return value.doubleValue();
        } catch (Exception ignore) {
        }
        return 0.0D;
    }

    // Convert the SDK location to a standard Location
    public static Location toLocation(com.tencent.map.geolocation.TencentLocation location) {

        // A null SDK object yields null rather than an empty Location.
        if (location == null) {
            return null;
        }

        String provider = location.getProvider();
        // Only provider, latitude, longitude, accuracy and time are copied; altitude, bearing and
        // speed keep the new Location's defaults.
        Location out = new Location(provider);
        out.setLatitude(location.getLatitude());
        out.setLongitude(location.getLongitude());
        out.setAccuracy(location.getAccuracy());
        out.setTime(location.getTime());

        return out;
    }

    // Given parameters, return a formatted CellInfo entry
    private static String formatCellEntry(int mcc, int mnc, int lac, int cellid, int rss, int station_lat, int station_long, String jsonName) {

        String slat = "0";
        String slng = "0";
        
        // Integer.MAX_VALUE marks an unknown coordinate, which stays "0"; any other value is
        // divided by 14400 and printed with six decimals, so 432000 gives "30.000000".
        if (station_lat != Integer.MAX_VALUE) {
            // Locale.ENGLISH forces a dot as the decimal separator whatever the device locale is.
            slat = String.format(Locale.ENGLISH, "%.6f", (float) station_lat / 14400f);
        }

        if (station_long != Integer.MAX_VALUE) {
            slng = String.format(Locale.ENGLISH, "%.6f", (float) station_long / 14400f);
        }

        // Fields are passed in the order mcc, mnc, lac, cellid, rss, lat, lng; how they are
        // joined, and what jsonName does, is up to JsonBuilder.
        return JsonBuilder.on(jsonName).join(mcc, mnc, lac, cellid, rss, slat, slng);

    }

    // Given a Location, return its values joined with the provided jsonName
    public static String locationToJson(Location location, String jsonName) {

        // A null location gives an empty string, not an empty object.
        if (location == null) {
            return "";
        }

        JsonBuilder jsonBuilder = JsonBuilder.on(jsonName);

        // Coordinates keep six decimals and the other values keep one, all through roundTo, so a
        // NaN or infinite reading becomes 0.0.
        double lat = roundTo(location.getLatitude(), 6);
        double lng = roundTo(location.getLongitude(), 6);
        double alt = roundTo(location.getAltitude(), 1);
        double acc = roundTo(location.getAccuracy(), 1);
        double bea = roundTo(location.getBearing(), 1);
        double spe = roundTo(location.getSpeed(), 1);

        // Time is passed unrounded, as the Location's epoch milliseconds.
        return jsonBuilder.join(lat, lng, alt, acc, bea, spe, location.getTime());

    }

    // Create a formatted error message with parameters
    public static String formatErrorLog(com.tencent.map.geolocation.TencentLocation location, int errCode) {
        long time = 0;

        // Without a location, the current clock time is used for the timestamp.
        if (location == null) {
            time = System.currentTimeMillis();
        } else {
            time = location.getTime();
        }

        // In Android's DateFormat, kk is the hour field that runs from 1 to 24.
        CharSequence datetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", time);

        // The location is appended by string concatenation, so a null location prints as "null".
        return datetime + " error=" + errCode + location + "\n";
    }

    // Return multiple cells with provided jsonName
    public static String cellsToJson(CellInfoSnapshot src, String cellName, String subCellName) {

        // A null snapshot gives ""; otherwise the main cell is added first and valid neighbours
        // follow it.
        if (src == null) {
            return "";
        }

        ArrayList<String> cells = new ArrayList<>();

        int mcc = src.mcc;
        int mnc = src.mnc;

        int lac = 0;
        int cellid = 0;
        int rss = 0;
        int slat = 0;
        int slng = 0;

        int netType = src.radioType;

        // Check if main cell is valid
        if(CellUtils.isValidCell(netType, src.mcc, src.mnc, src.lac, src.cellId)) {
            lac = src.lac;
            cellid = src.cellId;
            rss = src.rss;
            slat = src.stationLat;
            slng = src.stationLng;

            // The main cell's station coordinates come from the snapshot and may be
            // Integer.MAX_VALUE, which formatCellEntry prints as "0".
            cells.add(formatCellEntry(mcc, mnc, lac, cellid, rss, slat, slng, cellName));
        }

        List<NeighboringCellInfo> neighbouringCells = src.getNeighboringCells();
        // Add all valid neighbouring cells
        for (NeighboringCellInfo cell : neighbouringCells) {
            // lac and cellid still hold the main cell's values; they are overwritten here before
            // validation.
            lac = cell.getLac();
            cellid = cell.getCid();

            // Make sure neighbouring cell is valid
            if (CellUtils.isValidCell(netType, mcc, mnc, lac, cellid)) {
                // A neighbour's signal is derived as rssi * 2 - 113, so a reading of 20 becomes
                // -73.
                rss = (cell.getRssi() << 1) - 113;
                // Neighbours carry no station position, so both coordinates are marked unknown and
                // later printed as "0".
                slat = Integer.MAX_VALUE;
                slng = Integer.MAX_VALUE;

                cells.add(formatCellEntry(mcc, mnc, lac, cellid, rss, slat, slng, cellName));
            }
        }

        // Entries are joined in insertion order, so the main cell, when valid, always comes first.
        JsonBuilder jsonBuilder = JsonBuilder.on(subCellName);
        return jsonBuilder.joinList(cells);

    }

    // Return cells with seed
    public static String cellInfoToJsonWithSeed(CellInfoSnapshot cellInfo, boolean enableSeed) {
        // A null snapshot gives an empty JSON array string.
        if (cellInfo == null) {
            return "[]";
        }

        int mcc = cellInfo.mcc, mnc = cellInfo.mnc;
        int netType = cellInfo.radioType;

        int lac;
        int cellid;
        int rss;

        ArrayList<String> cells = new ArrayList<String>();

        List<NeighboringCellInfo> neighbouringCells = cellInfo.getNeighboringCells();

        // Check if main cell is valid
        if (CellUtils.isValidCell(netType, mcc, mnc, cellInfo.lac, cellInfo.cellId)) {
            lac = cellInfo.lac;
            cellid = cellInfo.cellId;
            rss = cellInfo.rss;
            int slat = cellInfo.stationLat;
            int slng = cellInfo.stationLng;

            // The main cell entry is hand-built JSON, with seed written as 1 or 0 from enableSeed.
            StringBuilder info = new StringBuilder();
            info.append("{");
            info.append("\"mcc\":");
            info.append(mcc);
            info.append(",\"mnc\":");
            info.append(mnc);
            info.append(",\"lac\":");
            info.append(lac);
            info.append(",\"cellid\":");
            info.append(cellid);
            info.append(",\"rss\":");
            info.append(rss);
            info.append(",\"seed\":");
            info.append(enableSeed ? 1 : 0);

            // If the station coordinates are known, add them
            if (slat != Integer.MAX_VALUE && slng != Integer.MAX_VALUE) {
                info.append(",\"stationLat\":");
                // Uses the same scaling as formatCellEntry: the raw value divided by 14400, shown
                // with six decimals.
                info.append(String.format(Locale.ENGLISH, "%.6f", (float) slat / 14400f));
                info.append(",\"stationLng\":");
                info.append(String.format(Locale.ENGLISH, "%.6f", (float) slng / 14400f));
            }

            info.append("}");
            cells.add(info.toString());

        } else {
            // An invalid main cell is only passed to logCellInfo; neighbours are still processed.
            logCellInfo("illeagal main cell! ", mcc, mnc, netType, cellInfo.lac, cellInfo.cellId);
        }

        // A null neighbour list, or any failure while reading a neighbour, ends the loop, but
        // entries already gathered are kept.
        try {
            // Add all valid neighbouring cells
            for (NeighboringCellInfo cell : neighbouringCells) {
                lac = cell.getLac();
                cellid = cell.getCid();
                if (CellUtils.isValidCell(netType, mcc, mnc, lac, cellid)) {
                    rss = (cell.getRssi() << 1) - 113;
                    // Neighbour entries leave out seed and station coordinates.
                    cells.add("{" + "\"mcc\":" + mcc + ",\"mnc\":" + mnc + ",\"lac\":" + lac + ",\"cellid\":" + cellid + ",\"rss\":" + rss + "}");
                } else {
                    logCellInfo("illeagal neighboringCell! ", mcc, mnc, netType, lac, cellid);
                }
            }
        } catch (Exception ignore) {
        }

        // Entries are joined by JsonBuilder with "," and wrapped in brackets to form a JSON array
        // string.
        JsonBuilder jsonBuilder = JsonBuilder.on(",");
        String cellString = jsonBuilder.joinList(cells);
        return "[" + cellString + "]";
    }

    public static String locationWithCellsToJson(LocationSnapshot src) {
        // A null snapshot gives "{}".
        if (src == null) {
            return "{}";
        }

        Location location = src.location;
        double lat = roundTo(location.getLatitude(), 6);
        double lng = roundTo(location.getLongitude(), 6);
        double alt = roundTo(location.getAltitude(), 1);
        double acc = roundTo(location.getAccuracy(), 1);
        double bea = roundTo(location.getBearing(), 1);
        double spe = roundTo(location.getSpeed(), 1);
        int cellinfolen = src.cellInfoLength;

        // Altitude, accuracy, bearing, speed and cellInfoLength are packed into one quoted,
        // comma-separated string, for example "12.3,20.0,0.0,1.5,3".
        String additional = "\"" + alt + "," + acc + "," + bea + "," + spe + "," + cellinfolen + "\"";
        return "{\"latitude\":" + lat + ",\"longitude\":" + lng + ",\"additional\":" + additional + "}";
    }

    public static String wifiToJson(WifiScanList wifiScanList) {
        String out = "[]";

        // A null list or null scan results give "[]".
        if (wifiScanList == null || wifiScanList.getScanResults() == null) {
            return out;
        }

        StringBuilder wifiString = new StringBuilder();
        
        wifiString.append("[");
        if (wifiScanList.getScanResults() != null && wifiScanList.getScanResults().size() > 0) {
            List<ScanResult> scanResults = wifiScanList.getScanResults();
            int count = 0;
            for (ScanResult scanResult : scanResults) {
                int size = scanResults.size();
                // A comma is written before every entry except the first.
                if (count > 0) {
                    wifiString.append(",");
                }

                // Each access point becomes an object with its BSSID as mac and its level as rssi.
                wifiString.append("{\"mac\":\"").append(scanResult.BSSID).append("\",");
                wifiString.append("\"rssi\":").append(scanResult.level).append("}");
                
                count++;
            }

            wifiString.append("]");
        } else {
            wifiString.append("]");
        }

        return wifiString.toString();
    }

    public static String nullToEmpty(String src) {
        if (src == null) {
            src = "";
        }
        return src;
    }

    public static String wifiListToJson(List<android.net.wifi.ScanResult> wifiList, String wifiName, String subWifiName) {
        String str = "";
        
        // Null or empty input gives an empty string rather than an empty array.
        if (wifiList != null && wifiList.size() != 0) {
            JsonBuilder jsonBuilder = JsonBuilder.on(wifiName);
            ArrayList<String> wifiChildren = new ArrayList<String>();

            for (android.net.wifi.ScanResult wifiResult : wifiList) {

                int size = wifiList.size();
                // Each child pairs BSSID and level through the wifiName builder; the children are
                // then joined with the subWifiName builder.
                wifiChildren.add(jsonBuilder.join(wifiResult.BSSID, wifiResult.level));
            }

            JsonBuilder wifiBuilder = JsonBuilder.on(subWifiName);
            return wifiBuilder.joinList(wifiChildren);
        }

        return str;
    }

    public static void init() {
        // Delegates to Config.init and touches no state in this class.
        Config.init();
    }

    public static void upload(Context context, String user, String device, String url, List list) throws UploadException {
        // The factory may return null, in which case nothing is uploaded and no exception is
        // raised; an UploadException from uploader.upload reaches the caller.
        Uploader uploader = UploaderFactory.create(context, user, device, url);
        if (uploader == null) {
            return;
        }
        uploader.upload(list);
    }

    public static void clampAccuracy(Location location) {
        // Caps accuracy at 500, so 800 becomes 500 while 300 or exactly 500 is left unchanged;
        // location must be non-null.
        if (location.getAccuracy() > 500f) {
            location.setAccuracy(500f);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            // Null is accepted and an IOException from close is swallowed, which suits the finally
            // blocks below.
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignore) {
        }
    }

    public static void appendText(CharSequence data, File file, Charset charset) throws IOException {

        BufferedWriter bw = null;

        try {
            FileOutputStream fos = new FileOutputStream(file, true); // true to append
            bw = new BufferedWriter(new OutputStreamWriter(fos, charset)); // Here's where you specify the encoding to use.
            // The writer wraps fos, so closing it in finally also closes the file. The explicit
            // flush makes the write happen inside the try, where an IOException still reaches the
            // caller, because closeQuietly would swallow it.
            bw.append(data);
            bw.flush();
        } catch (IOException e) {
            throw e;
        } finally {
            closeQuietly(bw);
        }
    }

    /**
     * Builds a diagnostic line from the tag, whether netType equals 1 (labelled isGsm), and the
     * mcc/mnc and lac/cid pairs.
     */
    private static void logCellInfo(String tag, int mcc, int mnc, int netType, int lac, int cellId) {
        StringBuilder sb = new StringBuilder();
        sb.append("getCellInfoWithJsonFormat: ");
        sb.append(tag);
        sb.append("isGsm=").append(netType == 1);
        sb.append(", mcc,mnc=").append(mcc).append(",").append(mnc);
        sb.append(", lac,cid=").append(lac).append(",").append(cellId);

    }

    public static void appendBytes(byte[] data, File file) throws IOException {

        BufferedOutputStream bos = null;
        try {
            FileOutputStream fos = new FileOutputStream(file, true); // true to append
            bos = new BufferedOutputStream(fos);
            bos.write(data);
            // Flushing here surfaces write errors to the caller, since closeQuietly would swallow
            // any error raised while closing.
            bos.flush();
        } catch (IOException e) {
            throw e;
        } finally {
            closeQuietly(bos);
        }
    }

    public static boolean isZero(int num) {
        return num == 0;
    }

    public static boolean isWifiActive(Context context) {
        ConnectivityManager manager;
        NetworkInfo networkInfo;
        // Any failure getting the service or the active network, including a null context, yields
        // false.
        try {
            manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = manager.getActiveNetworkInfo();
        } catch (Exception ignore) {
            return false;
        }

        if (networkInfo == null) {
            return false;
        }

        // Only an active network of TYPE_WIFI counts; mobile and other types give false.
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean startWifiScan(WifiManager wifiManager) {
        if (wifiManager == null) {
            return false;
        }
        try {
            // Returns startScan's own result; an exception such as a SecurityException is reported
            // as false.
            return wifiManager.startScan();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isWifiEnabled(ScanSource scanSource) {
        // scanSource must be non-null; a missing WifiManager counts as disabled.
        WifiManager mana = scanSource.getWifiManager();
        if (mana == null) {
            return false;
        } else {
            return mana.isWifiEnabled();
        }
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean anyNull(Object first, Object second) {
        if (first == null || second == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used to indicate whether the given objects are all null, if all null, return
     * true;
     *
     * @param others these object will be checked
     * @return boolean whether the specified objects were all null.
     */
    public static boolean isAllNull(Object holder, Object... others) {
        // True only when holder is null and others is a non-null array whose elements are all
        // null. isAllNull(null) with no extra arguments gives true, while a null others array
        // gives false.
        boolean empty = holder == null && (others != null);
        if (empty) {
            for (Object other : others) {
                if (other != null) {
                    return false;
                }
            }
        }
        return empty;
    }

    // Returns false when both lists are empty or share enough access points, true otherwise
    public static boolean isSimilarWifiList(List<ScanResult> list1, List<ScanResult> list2) {
        boolean result = true;

        // If either list is null, the lists count as not similar (true).
        if (list1 == null || list2 == null) {
            return result;
        }

        int size1 = list1.size();
        int size2 = list2.size();

        // Two empty lists count as similar (false); exactly one empty list counts as not similar
        // (true).
        if (size1 == 0 && size2 == 0) {
            return false;
        }

        if (size1 == 0 || size2 == 0) {
            return result;
        }

        int totalSize = size1 + size2;
        int commonSize = 0;

        if (!anyNull(list1, list2)) {
            if (list1.size() == 0 || list2.size() == 0) {
                commonSize = 0;
            } else {
                // After the swap, list2 is the shorter list (or one of equal length), so each of
                // its entries is looked up once in the longer list.
                if (list1.size() <= list2.size()) {
                    List<ScanResult> tmp = list1;
                    list1 = list2;
                    list2 = tmp;
                }

                for (ScanResult result2 : list2) {
                    for (ScanResult result1 : list1) {
                        // The break counts each entry of the shorter list at most once, although a
                        // BSSID repeated within that list is counted each time.
                        if (result1.BSSID.equals(result2.BSSID)) {
                            commonSize += 1;
                            break;
                        }
                    }
                }
            }
        }

        // ratio is 2 * common / total: two lists of 10 sharing 5 give 10/20 = 0.5, which counts as
        // similar. Sharing 13 or more access points counts as similar whatever the ratio.
        double ratio = (commonSize << 1) / (double) totalSize;
        if (ratio >= 0.5d || commonSize >= 13) {
            result = false;
        }

        return result;
    }

    public static byte[] readFile(File file) throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        BufferedInputStream bf = null;
        try {
            bf = new BufferedInputStream(new FileInputStream(file));

            // Reads in 8 KB chunks into memory and returns the whole file; the input stream is
            // closed quietly in finally.
            byte[] buffer = new byte[8192];
            int len = 0;
            while ((len = bf.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            throw e;
        } finally {
            closeQuietly(bf);
        }
    }

    public static byte[] encodeData(byte[] bytes) {
        // Compresses first, then works on a copy of the deflated bytes.
        byte[] tmp = deflate(bytes);

        int n = tmp.length;
        byte[] buf = new byte[n];
        System.arraycopy(tmp, 0, buf, 0, n);

        byte mask, tmp0;
        // The block half-length len0 is 7 to 11, chosen from the compressed length: 30 bytes gives
        // 30 % 5 + 7 = 7.
        int len0 = buf.length % 5 + 7;
        // Each pass covers 2 * len0 bytes but runs only while more bytes follow the block. With
        // length 30 and len0 7, blocks start at 0 and 14, and bytes 28 and 29 stay unchanged.
        for (int i = 0; i + (len0 << 1) < buf.length; i += len0 << 1) {
            // The mask is the low byte of the block offset, so offset 14 gives 14 and offset 256
            // gives 0.
            mask = Integer.valueOf(i).byteValue();
            for (int j = 0; j < len0; j++) {
                tmp0 = buf[i + j];
                // The two halves of the block swap places, and each byte is XORed with the mask.
                buf[i + j] = (byte) (buf[i + len0 + j] ^ mask);
                buf[i + len0 + j] = (byte) (tmp0 ^ mask);
            }
        }

        byte[] out = new byte[buf.length + 4];
        int len = buf.length;
        // Writes a 4-byte length prefix in the order bits 8-15, 24-31, 16-23, 0-7, so a length of
        // 300 (0x012C) is written as 01 00 00 2C.
        out[0] = Integer.valueOf(len >> 8).byteValue();
        out[1] = Integer.valueOf(len >> 24).byteValue();
        out[2] = Integer.valueOf(len >> 16).byteValue();
        out[3] = Integer.valueOf(len).byteValue();
        // The reshuffled bytes follow the prefix, so the output is always 4 bytes longer than the
        // deflated data.
        System.arraycopy(buf, 0, out, 4, len);
        return out;
    }

    public static NetworkProvider getProvider() {
        // Delegates to ProviderFactory.getInstance; nothing is cached here.
        return ProviderFactory.getInstance();
    }

    public static String getNetworkTypeName(Context context) {
        // Any type other than mobile or Wi-Fi maps to "none", including the -1 returned when no
        // network is active.
        switch (getActiveNetworkType(context)) {
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case -1:
            default:
                return "none";
        }
    }

    public static List<ScanResult> getScanResults(WifiManager wifiManager) {
        List<ScanResult> results = null;

        if (wifiManager != null) {
            try {
                results = wifiManager.getScanResults();
            } catch (Exception ignore) {
            }
        }

        // Never returns null: a missing manager, an exception or a null platform result all give
        // an immutable empty list.
        return results != null ? results : Collections.<ScanResult>emptyList();
    }

    @SuppressLint("NewApi")
    public static boolean isWifiOn(ScanSource scanSource) {
        WifiManager wm = scanSource.getWifiManager();
        boolean supported = false;
        if (wm != null) {
            if (wm.isWifiEnabled()) {
                supported = true;
            } else if (Build.VERSION.SDK_INT >= 18) {
                supported = wm.isScanAlwaysAvailable();
            }
        }
        return supported;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static boolean isValidLocationJson(String json) {
        JSONObject obj = null;
        try {
            // Text that cannot be parsed is rejected.
            obj = new JSONObject(json);

        } catch (JSONException e) {
            return false;
        }

        // The raw text is searched, so "latitude" anywhere in it accepts the object; otherwise it
        // needs a non-empty "cells" or "wifis" array.
        if (!json.contains("latitude")) {
            JSONArray cellsList = obj.optJSONArray("cells");
            return cellsList != null && cellsList.length() > 0
                    || obj.optJSONArray("wifis") != null && obj.optJSONArray("wifis").length() > 0;
        }
        return true;
    }

    public static byte[] deflate(byte[] data) {
        byte[] result = null;
        // Null input gives null, and so does any failure while compressing.
        if (data != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(out);
            try {
                deflater.write(data, 0, data.length);
                // finish writes the remaining compressed data and the trailer, so even empty input
                // yields a non-empty zlib stream; the buffer is read only after close succeeds.
                deflater.finish();
                deflater.flush();
                deflater.close();
            } catch (Exception e) {
                return result;
            }
            result = out.toByteArray();
        }
        return result;
    }

    public static synchronized CellWifiUtils getInstance() {
        // Lazy creation under the class lock means the constructor's helper init calls run once
        // for this shared instance.
        if (instance == null) {
            instance = new CellWifiUtils();
        }
        return instance;
    }

    public static String getMacAddress(ScanSource scanSource) {
        String address;
        WifiManager manager = scanSource.getWifiManager();
        // Never returns null: no manager, no connection info or a null address all give an empty
        // string.
        if (manager != null) {
            WifiInfo info = manager.getConnectionInfo();
            if (info != null) {
                address = info.getMacAddress();
            } else {
                address = "";
            }
            if (address == null) {
                address = "";
            }
        } else {
            address = "";
        }
        return address;
    }

    public static String md5(String src) {
        try {
            // Any failure returns src unchanged, so a null src comes back as null.
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            md.update(src.getBytes());
            byte[] raw = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : raw) {
                // Masking with 0xff keeps each byte in 0-255, so a byte of -1 gives "ff" rather
                // than "ffffffff", and a byte below 0x10 keeps its leading zero.
                sb.append(String.format("%02x", b & 0Xff)).append("");
            }
            return sb.toString();
        } catch (Exception e) {
            return src;
        }
    }
    
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean noManager = connectivityManager == null;
        if (!noManager) {
            try {
                // Indexes 0 and 1 are the values of ConnectivityManager.TYPE_MOBILE and TYPE_WIFI.
                NetworkInfo mobile = connectivityManager.getNetworkInfo(0);
                NetworkInfo wifi = connectivityManager.getNetworkInfo(1);
                connected = false;
                // Mobile is checked when wifi is unavailable or not connected
                if (wifi != null) {
                    connected = connected || wifi.isConnected();
                }

                if (!connected && mobile != null) {
                    connected = connected || mobile.isConnected();
                }
            } catch (Exception e) {
            }
        }

        // Stays false when there is no manager or a lookup throws.
        return connected;
    }

    @Nullable
    public static byte[] inflate(byte[] data) {
        // Starts from an empty array, so a stream that inflates to nothing gives a zero-length
        // result, not null.
        byte[] result = new byte[0];
        if (data == null) {
            return null;
        }
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        InflaterInputStream inflater = new InflaterInputStream(in);
        int allLen = 0;
        byte[] tmp = new byte[1024];
        byte[] oldTmp;
        int readLen;
        while (true) {
            try {
                readLen = inflater.read(tmp);
                if (readLen > 0) {
                    allLen += readLen;
                    oldTmp = result;
                    // The result is reallocated and copied for every chunk of up to 1024 bytes:
                    // 2500 inflated bytes arrive as 1024, 1024 and 452, with three reallocations.
                    result = new byte[allLen];
                    System.arraycopy(oldTmp, 0, result, 0, oldTmp.length);
                    System.arraycopy(tmp, 0, result, oldTmp.length, readLen);
                }
            } catch (Exception e) {
                // Any read failure, such as input that is not a valid zlib stream, gives null.
                return null;
            }
            // read returns -1 at end of stream, which ends the loop.
            if (readLen <= 0) {
                break;
            }
        }
        try {
            in.close();
            inflater.close();
        } catch (IOException ignore) {
            return null;
        }
        return result;
    }

    private static int getActiveNetworkType(Context context) {
        // Stays -1 when there is no manager, no active network or the lookup throws;
        // getNetworkTypeName maps -1 to "none".
        int activeNetworkType = -1;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean noManager = manager == null;
        if (!noManager) {
            try {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    activeNetworkType = networkInfo.getType();
                }
            } catch (Exception ignore) {
            }
        }
        return activeNetworkType;
    }

    public static String getConnectedWifiJson(ScanSource scanSource) {
        Context context = scanSource.context;

        // Without a context the result is "{}", as it is on every other failure path.
        if (context == null) {
            return "{}";
        }

        try {
            android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (wm == null || cm == null) {
                return "{}";
            }

            android.net.wifi.WifiInfo info = wm.getConnectionInfo();
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Requires both connection info and a connected Wi-Fi network.
            if (info == null || ni == null || !ni.isConnected()) {
                return "{}";
            }

            String mac = info.getBSSID();
            // A null BSSID or one of the three zero-filled spellings is treated as no access
            // point.
            if (mac == null || mac.equals("000000000000") || mac.equals("00-00-00-00-00-00") || mac.equals("00:00:00:00:00:00")) {
                return "{}";
            }

            int rss = info.getRssi();

            // Only readings from -100 to -20 inclusive are reported: -55 gives an object with rssi
            // -55, while -10 or -110 gives "{}".
            if (rss >= -100 && rss <= -20) {
                return "{\"mac\":\"" + mac + "\"," + "\"rssi\":" + rss + "}";
            }

        } catch (Exception ignore) {
        }
        return "{}";
    }
}
