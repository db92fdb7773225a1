/*
 * Has only getters, with no setters or constructor, so the private fields are filled from outside
 * the class. Each questionsData carries one question with four answer texts, its game level and
 * the right answer, all kept as strings.
 */
package com.bramemex.gujarati_gk.vo;

import java.util.List;

/**
 * A reply of the quiz web service: the flag ("true" or "false") and the records. Field names are
 * the JSON keys.
 */
public class Questions {

    private String flag;
    private List<questionsData> results;

    public String getflag() {
        return flag;
    }

    public List<questionsData> getResults() {
        return results;
    }

    /**
     * Static nested type, so records are created without an outer Questions instance; the
     * lowercase name is the type used in List<questionsData>.
     */
    public static class questionsData {
        private String question_id;
        private String question_name;
        /**
         * These four fields start with a capital letter, unlike the others, so the keys they
         * mirror must too; getAnswer1 to getAnswer4 return them unchanged.
         */
        private String Answer1;
        private String Answer2;
        private String Answer3;
        private String Answer4;
        private String game_level;
        private String right_answer;

        public String getQuestion_id() {
            return question_id;
        }

        public String getQuestion_name() {
            return question_name;
        }

        public String getAnswer1() {
            return Answer1;
        }

        public String getAnswer2() {
            return Answer2;
        }

        public String getAnswer3() {
            return Answer3;
        }

        public String getAnswer4() {
            return Answer4;
        }

        public String getGame_level() {
            return game_level;
        }

        public String getRight_answer() {
            return right_answer;
        }
    }
}
