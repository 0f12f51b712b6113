package com.bridara.bible;

/** Metadata for one book, from the index. */
public record BookMeta(String id, String name, String title, String testament, int chapters) {

    /**
     * Only the exact string "old" counts. Any other value, including null, means not Old
     * Testament.
     */
    public boolean isOldTestament() {
        return "old".equals(testament);
    }
}
