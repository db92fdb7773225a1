package com.bramemex.gujarati_gk.vo;

import java.util.List;

/**
 * A reply of the quiz web service: the flag ("true" or "false") and the records. Field names are
 * the JSON keys.
 */
public class Score {

    private String flag;
    private List<scoreData> results;

    public String getflag() {
        return flag;
    }

    public List<scoreData> getResults() {
        return results;
    }

    public static class scoreData {
        private String name;
        /**
         * The score is text and must be parsed before comparing numbers.
         */
        private String score;
        private String game_level;
        /**
         * The date is kept as sent, for example "01-02-2025".
         */
        private String game_date;
        /**
         * This holds Base64 image data, or is empty when the player has no photo.
         */
        private String image;

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getGame_level() {
            return game_level;
        }

        public String getGame_date() {
            return game_date;
        }

        public String getImage() {
            return image;
        }
    }
}
