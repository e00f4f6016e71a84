/*
 * Static helpers shared across the app: the API base URL, a GIFCollection folder under the public
 * Pictures directory, a colon-separated SHA-1 fingerprint of the app's signing certificate, and a
 * check for an installed com.android.vending package whose label is not "Market".
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public abstract  class AppUtils {
    /**
     * Retrofit rejects a base URL that does not end in '/', and the relative paths in ApiService
     * are appended after it.
     */
    public static String baseUrl = "https://api.example/gif_app/api/";

    public static boolean connected = false;

    public static void createPicturesDirectory() {
        // mkdir creates only the last path level, so the public Pictures folder has to exist
        // already. A folder that is already there is left as is.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/GIFCollection/");
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    public static File getPicturesDirectory() {
        // Builds the same path as createPicturesDirectory but does not create anything, so the
        // folder may not exist unless that method has run.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/GIFCollection/");
    }

    public static String getSignatureHash(Context context) {

        PackageInfo info = null;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        try {
            info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Only the first signer's certificate is hashed.
        byte[] signature = info.signatures[0].toByteArray();

        ByteArrayInputStream input = new ByteArrayInputStream(signature);

        CertificateFactory factory = null;

        try {
            factory = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        X509Certificate cert = null;

        try {
            cert = (X509Certificate) factory.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        MessageDigest md = null;

        String hexString = null;
        try {

            // SHA-1 runs over the certificate's DER encoding from getEncoded. The 20-byte digest
            // becomes 59 characters: 40 hex digits and 19 colons.
            md = MessageDigest.getInstance("SHA1");
            hexString = toHexString(md.digest(cert.getEncoded()));

        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            e.printStackTrace();
        }

        // Null if the digest step throws.
        return hexString;
    }

    /**
     * Each byte becomes two uppercase hex digits, and the pairs are joined by ':'.
     * Integer.toHexString sign-extends negative bytes, so -1 gives "ffffffff" and only its last
     * two characters "FF" are kept. A value of 10 gives "a", which is padded to "0A", so the array
     * {10, -1} yields "0A:FF".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for(int i = 0; i < bytes.length; i++) {
            String hexChar = Integer.toHexString((int)bytes[i]);
            int len = hexChar.length();
            if(len == 1) {
                hexChar = "0" + hexChar;
            }

            if(len > 2) {
                hexChar = hexChar.substring(len - 2, len);
            }

            sb.append(hexChar.toUpperCase());
            // No colon follows the last byte, and an empty array yields an empty string.
            if(i < bytes.length - 1) {
                sb.append(':');
            }
        }

        return sb.toString();
    }

    /**
     * True only when com.android.vending is installed and its label is not "Market". A missing
     * package gives false.
     */
    public static boolean hasPlayStore(Context context) {

        boolean hasPlayStore;
        PackageManager packageManager = context.getPackageManager();

        try {

            PackageInfo packageInfo = packageManager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
            String packageLabel = (String) packageInfo.applicationInfo.loadLabel(packageManager);

            hasPlayStore = packageLabel != null && !packageLabel.equals("Market");

        } catch (PackageManager.NameNotFoundException e) {
            hasPlayStore = false;
        }

        return hasPlayStore;
    }
}
