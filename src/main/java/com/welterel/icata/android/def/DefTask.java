/*
 * Task stages as bit flags: addStage combines them into an int and hasStage tests them. The static
 * helpers check one combined value against several stages at once.
 */
package com.welterel.icata.android.def;

/**
 * タスク情報.
 */
public class DefTask {

    /**
     * True only when every given stage is set. For example, 3 (WAIT|RUN) with WAIT and RUN is
     * true. A zero value or no stages gives false.
     */
    public static boolean andStages(int stage, Stage... isStage) {
        if ((stage == 0) || (isStage == null) || (isStage.length < 1)) {
            return false;
        }

        for (Stage check : isStage) {
            if (!check.hasStage(stage)) {
                return false;
            }
        }
        return true;
    }

    private static boolean orStages(int stage, Stage... isStage) {
        if ((stage == 0) || (isStage == null) || (isStage.length < 1)) {
            return false;
        }

        for (Stage check : isStage) {
            if (check.hasStage(stage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when isStage is set and none of notStage is; 3 with RUN and ERROR is true. With no
     * exclusions only isStage is tested.
     */
    public static boolean and2notStages(int stage, Stage isStage, Stage... notStage) {
        if ((stage == 0) || (isStage == null)) {
            return false;
        }

        // 必須と同じ
        if (!isStage.hasStage(stage)) {
            return false;
        }

        // 排他がどれかと同じ
        return !orStages(stage, notStage);
    }


    /**
     * Requires isStage plus at least one of orStages, so an empty orStages always gives false.
     */
    public static boolean and2orStages(int stage, Stage isStage, Stage... orStages) {
        if ((stage == 0) || (isStage == null)) {
            return false;
        }

        // 必須と同じ
        if (!isStage.hasStage(stage)) {
            return false;
        }

        // 対象のどれかと同じ
        return orStages(stage, orStages);
    }


    /**
     * ステージ.
     * <p/>
     */
    public enum Stage {
        /**
         * Each constant owns one bit, so one value can hold several stages. The values must stay
         * distinct powers of two for hasStage to work.
         */
        WAIT(1),
        RUN(1 << 1),
        CANCEL(1 << 2),
        ERROR(1 << 3),
        FINAL(1 << 4),
        END(1 << 5),
        ;

        private final int val;

        Stage(int val) {
            this.val = val;
        }

        public int getStage() {
            return val;
        }

        public int addStage(int stage) {
            return stage | val;
        }

        public boolean hasStage(int stage) {
            return ((stage & val) == val);
        }
    }

}
