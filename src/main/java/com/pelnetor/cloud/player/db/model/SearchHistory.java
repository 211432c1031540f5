/*
 * Stores search keywords in an ActiveAndroid table, one row per keyword, and finds earlier ones by
 * substring.
 */
package com.pelnetor.cloud.player.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * A search the user ran; each keyword is kept once, the latest search last.
 */
@Table(name = "search_history")
public class SearchHistory extends Model {
    @Column(name = "keyword")
    public String keyword;

    public static void save(String keyword) {
        // Deleting the old row first keeps each keyword once; the new row then gets a higher Id,
        // which is what makes it the latest.
        new Delete().from(SearchHistory.class).where("keyword = ?", keyword).execute();
        SearchHistory history = new SearchHistory();
        history.keyword = keyword;
        history.save();
    }

    /**
     * The keywords containing the text, the latest first.
     */
    public static List<SearchHistory> findByKeyword(String text) {
        // Substring match, so "rock" finds "hard rock"; Id DESC gives newest first because save
        // always inserts a fresh row.
        return new Select().from(SearchHistory.class).where("keyword LIKE ?", "%" + text + "%").orderBy("Id DESC").execute();
    }
}
