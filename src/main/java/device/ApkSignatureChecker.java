package device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * Reads the SHA-1 fingerprint of the certificate the installed package is signed with, in the
 * form "F3:28:...", so it can be compared with the expected one.
 */
public class ApkSignatureChecker {
	public String expectedSignature;
	/** null when the signature can't be read. */
	public String actualSignature;

	public ApkSignatureChecker(Context context) {
		this.actualSignature = readSignature(context);
	}

	private static String readSignature(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				if (i > 0) sb.append(':');
				sb.append(String.format("%02X", digest[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
