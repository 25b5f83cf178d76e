/*
 * Pairs a card fragment with an index that TransmitResultHandler passes back to the fragment's
 * callData.
 */
package unnamed;

import com.branoro.msmartsdk.middleware.plugin.MyCardFragment;

public final class CardCommand {

	public final MyCardFragment fragment;
	int index;

	public CardCommand(final MyCardFragment fragment, final int index) {
		this.fragment = fragment;
		this.index = index;
	}
}
