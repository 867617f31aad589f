// Stand-in for Meiqia's routing rules (only group routing is used).
package com.meiqia.core;

public enum MQScheduleRule {
    REDIRECT_GROUP
}
