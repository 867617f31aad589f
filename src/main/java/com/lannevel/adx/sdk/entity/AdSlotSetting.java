package com.lannevel.adx.sdk.entity;

import java.util.List;
import java.util.Map;

/**
 * The ADX unit-slot config as the server sends it: {"data":{...}}. JSON keys are the field names;
 * a value left out keeps the default written here.
 */
public class AdSlotSetting {
    public Data data;

    public static class Data {
        public int reqLimit = 100;
        public List<Cpr> cpr;
        public PauseTj pauseTj;
        /** Error control by slot id. */
        public Map<String, ErrControl> errControl;
        public List<String> unitIds;

        public static class Cpr {
        }

        public static class ErrControl {
        }

        public static class PauseTj {
            public long pauseTime = 30 * 60;
            public List<ErrPause> errPause;

            public static class ErrPause {
            }
        }
    }
}
