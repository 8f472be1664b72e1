package flutter.bridge;

import android.net.Uri;

/**
 * @Description 문자열, Uri, 시각, 바이트 데이터를 함께 담는 데이터 클래스.
 */
public final class PayloadData {

	public final String method;
	public final String label;
	public final long timestamp;
	public final byte[] bytes;
	public final Uri uri;

	public PayloadData(String method, String label, Uri uri, long timestamp, byte[] bytes) {
		this.method = method;
		this.label = label;
		this.timestamp = timestamp;
		// Keeps the caller's array reference, so later writes to that array show through here.
		this.bytes = bytes;
		this.uri = uri;
	}
}
