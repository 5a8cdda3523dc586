package com.peldanor.android.keyboard.sanskrit.typing;

import com.peldanor.android.keyboard.sanskrit.view.emoji.EmojiPickListener;

/**
 * Class used to handle commit process for an emoji icon.
 */
class EmojiCommitListener implements EmojiPickListener {
	final SuggestionStripView owner;

	/**
	 * Constructor specifying the {@link SuggestionStripView}.
	 * 
	 * @param owner
	 *            Reference to the current instance of
	 *            {@link SuggestionStripView}.
	 */
	EmojiCommitListener(final SuggestionStripView owner) {
		this.owner = owner;
	}

	@Override
	public void onEmojiPicked(String codeString) {
		try {
			// Code points are joined by underscores and given in hex; for example "1f44d_1f3fb"
			// becomes two code points in one emoji.
			String words[] = codeString.split("_");
			String emojiToCommit = "";
			for (int i = 0; i < words.length; i++) {
				emojiToCommit += owner
						.codePointToString(Integer.parseInt(words[i],
								16));
			}
			owner.service.getCurrentInputConnection().commitText(emojiToCommit, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
