package in.unicodelabs.kdgaugeview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int animationTime = 2130903095;
        public static final int dialActiveColor = 2130903347;
        public static final int dialInactiveColor = 2130903348;
        public static final int dialSpeedAlertColor = 2130903349;
        public static final int dialSpeedColor = 2130903350;
        public static final int divisionCircleColor = 2130903359;
        public static final int maxSpeed = 2130903700;
        public static final int minSpeed = 2130903710;
        public static final int speed = 2130903870;
        public static final int speedDialRingInnerPadding = 2130903871;
        public static final int speedDialRingWidth = 2130903872;
        public static final int speedLimitTextColor = 2130903873;
        public static final int speedLimitTextSize = 2130903874;
        public static final int speedTextColor = 2130903875;
        public static final int speedTextSize = 2130903876;
        public static final int speed_limit = 2130903877;
        public static final int subDivisionCircleColor = 2130903906;
        public static final int unitOfMeasurement = 2130904121;
        public static final int unitOfMeasurementTextColor = 2130904122;
        public static final int unitOfMeasurementTextSize = 2130904123;

        private attr() {}
    }

    public static final class styleable {
        public static final int kdgaugeview_animationTime = 0;

        public static final int kdgaugeview_dialActiveColor = 1;

        public static final int kdgaugeview_dialInactiveColor = 2;

        public static final int kdgaugeview_dialSpeedAlertColor = 3;

        public static final int kdgaugeview_dialSpeedColor = 4;

        public static final int kdgaugeview_divisionCircleColor = 5;

        public static final int kdgaugeview_maxSpeed = 6;

        public static final int kdgaugeview_minSpeed = 7;

        public static final int kdgaugeview_speed = 8;

        public static final int kdgaugeview_speedDialRingInnerPadding = 9;

        public static final int kdgaugeview_speedDialRingWidth = 10;

        public static final int kdgaugeview_speedLimitTextColor = 11;

        public static final int kdgaugeview_speedLimitTextSize = 12;

        public static final int kdgaugeview_speedTextColor = 13;

        public static final int kdgaugeview_speedTextSize = 14;

        public static final int kdgaugeview_speed_limit = 15;

        public static final int kdgaugeview_subDivisionCircleColor = 16;

        public static final int kdgaugeview_unitOfMeasurement = 17;

        public static final int kdgaugeview_unitOfMeasurementTextColor = 18;

        public static final int kdgaugeview_unitOfMeasurementTextSize = 19;

        public static final int[] kdgaugeview = { 2130903095, 2130903347, 2130903348, 2130903349, 2130903350, 2130903359, 2130903700, 2130903710, 2130903870, 2130903871, 2130903872, 2130903873, 2130903874, 2130903875, 2130903876, 2130903877, 2130903906, 2130904121, 2130904122, 2130904123 };

        private styleable() {}
    }
}
