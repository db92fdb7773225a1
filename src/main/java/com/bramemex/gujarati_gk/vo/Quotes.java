package com.bramemex.gujarati_gk.vo;

import java.util.List;

/**
 * A reply of the quiz web service: the flag ("true" or "false") and the records. Field names are
 * the JSON keys.
 */
public class Quotes {

    private String flag;
    private List<quotesData> results;

    public String getflag() {
        return flag;
    }

    public List<quotesData> getResults() {
        return results;
    }

    public static class quotesData {
        /**
         * These names are the JSON keys; quote_id is also the order_by column in
         * ConstantValue.TAG_QUOTE_ID.
         */
        private String quote_id;
        private String quotes;

        public String getQuote_id() {
            return quote_id;
        }

        public String getQuotes() {
            return quotes;
        }
    }
}
