/*
 * Reads the book list and individual books from JSON under the client's bible/ resource folder,
 * keeping both in static memory once parsed. index() parses index.json on first use, book() parses
 * one file per id and caches it, and meta, nextBook and prevBook walk the index list in file
 * order. The state is static and unsynchronized, and nothing is evicted from the cache.
 */
package com.bridara.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridara.bible.Book;
import com.bridara.bible.BookMeta;
import com.bridara.bible.Segment;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3300;
import net.minecraft.class_3518;

/** Loads Bible JSON from the client resources, caching each book as it's opened. */
public final class BibleLibrary {

    private BibleLibrary() {}

    /**
     * Fetched on each load rather than stored, so every read uses the resource manager current at
     * that moment.
     */
    private static class_3300 resources() {
        return class_310.method_1551().method_1478();
    }

    private static class_2960 loc(String path) {
        // Resolves under the bible/ folder. "genesis.json" becomes bridara:bible/genesis.json.
        return class_2960.method_60655("bridara", "bible/" + path);
    }

    /** Book list in file order, loaded lazily. */
    private static List<BookMeta> index;

    // Loaded books by id.
    private static final Map<String, Book> BOOK_CACHE = new LinkedHashMap<>();

    // ---- Index ----

    public static List<BookMeta> index() {
        // Loaded on the first call; if loading throws, index stays null and the next call tries
        // again.
        if (index == null) {
            index = loadIndex();
        }
        return index;
    }

    private static List<BookMeta> loadIndex() {
        List<BookMeta> result = new ArrayList<>();
        // Each entry in the "books" array needs id, name, title, testament and chapters, and one
        // bad entry aborts the whole index.
        try (BufferedReader reader = resources().openAsReader(loc("index.json"))) {
            JsonObject root = class_3518.method_15255(reader);
            JsonArray books = class_3518.method_15261(root, "books");
            for (int i = 0; i < books.size(); i++) {
                JsonObject b = books.get(i).getAsJsonObject();
                result.add(new BookMeta(
                        class_3518.method_15265(b, "id"),
                        class_3518.method_15265(b, "name"),
                        class_3518.method_15265(b, "title"),
                        class_3518.method_15265(b, "testament"),
                        class_3518.method_15260(b, "chapters")));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Failed to load Bible index.json", e);
        }
        return result;
    }

    // ---- Books ----

    public static Book book(String id) {
        Book cached = BOOK_CACHE.get(id);
        if (cached != null) return cached;
        // A failed load throws before the put, so nothing broken is cached and a later call
        // retries. The cache key is the requested id, not the id read from the file.
        Book loaded = loadBook(id);
        BOOK_CACHE.put(id, loaded);
        return loaded;
    }

    private static Book loadBook(String id) {
        try (BufferedReader reader = resources().openAsReader(loc(id + ".json"))) {
            JsonObject root = class_3518.method_15255(reader);
            JsonArray chaptersJson = class_3518.method_15261(root, "chapters");
            List<List<List<Segment>>> chapters = new ArrayList<>(chaptersJson.size());
            for (int c = 0; c < chaptersJson.size(); c++) {
                JsonArray versesJson = chaptersJson.get(c).getAsJsonArray();
                List<List<Segment>> verses = new ArrayList<>(versesJson.size());
                for (int v = 0; v < versesJson.size(); v++) {
                    JsonArray segsJson = versesJson.get(v).getAsJsonArray();
                    List<Segment> segments = new ArrayList<>(segsJson.size());
                    for (int s = 0; s < segsJson.size(); s++) {
                        JsonArray seg = segsJson.get(s).getAsJsonArray();
                        // Each segment is a two-element array of text and a flag bitmask, so ["In
                        // the beginning", 0] becomes a plain run that is neither red nor italic.
                        segments.add(Segment.of(seg.get(0).getAsString(), seg.get(1).getAsInt()));
                    }
                    verses.add(segments);
                }
                chapters.add(verses);
            }
            return new Book(
                    class_3518.method_15265(root, "id"),
                    class_3518.method_15265(root, "name"),
                    class_3518.method_15265(root, "title"),
                    class_3518.method_15265(root, "testament"),
                    chapters);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to load Bible book: " + id, e);
        }
    }

    // ---- Index lookups ----

    public static BookMeta meta(String id) {
        for (BookMeta m : index()) {
            if (m.id().equals(id)) return m;
        }
        // Unknown ids fall back to the first book, and an empty index makes get(0) throw.
        return index().get(0);
    }

    private static int indexOf(String id) {
        List<BookMeta> idx = index();
        for (int i = 0; i < idx.size(); i++) {
            if (idx.get(i).id().equals(id)) return i;
        }
        // Unknown ids count as the first book, so nextBook returns the second book for them and
        // prevBook returns null.
        return 0;
    }

    /** The book after {@code id} in file order, or null for the last book. */
    public static String nextBook(String id) {
        int i = indexOf(id);
        // If the index starts genesis, exodus, leviticus, nextBook("exodus") finds i = 1 and
        // returns "leviticus"; the last book has i = size - 1 and yields null.
        return i < index().size() - 1 ? index().get(i + 1).id() : null;
    }

    /** The book before {@code id} in file order, or null for the first book. */
    public static String prevBook(String id) {
        int i = indexOf(id);
        return i > 0 ? index().get(i - 1).id() : null;
    }
}
