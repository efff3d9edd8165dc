import java.awt.Color;
import java.awt.Font;

/**
 * 乗っ取りアプレット（スコア登録）のインターフェイス。
 * 同じページの entryApp アプレットが実装する
 */
public interface InterEntryApp {
	/**
	 * 登録先のアドレス、名前の長さ、順位数、色、フォントなどを渡す
	 */
	void init(String str, int nameLen, int lank, Color col, Font font, int font_height, boolean debug);

	/**
	 * 送るパラメータを空にする
	 */
	void readyMakeParam();

	/**
	 * 送るパラメータを一つ加える
	 */
	void addMakeParam(String param);

	/**
	 * 名前の入力を始める
	 */
	void startEntry();

	/**
	 * 登録が終わっていればtrue
	 */
	boolean endOk();
}
