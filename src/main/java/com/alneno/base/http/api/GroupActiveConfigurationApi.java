/*
 * Fetches the group activity scoring setup from Api.groupActiveConfiguration with a JSON request
 * that carries no fields. Result holds a daily limit, the score each action type earns, and the
 * levels with their minimum score and alias.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class GroupActiveConfigurationApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return Api.groupActiveConfiguration;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * dailyLimit, actions and levels have getters; id and gid have none.
     */
    public static class Result {

        private int id;
        private int gid;
        private int dailyLimit;
        private List<ActionsDTO> actions;
        private List<LevelsDTO> levels;

        public static class ActionsDTO {
            private String actionType;
            private long score;

            public String getActionType() {
                return actionType;
            }

            public long getScore() {
                return score;
            }
        }

        public static class LevelsDTO {
            private String level;
            private long minScore;
            private String alias;

            public String getAlias() {
                return alias;
            }

            public String getLevel() {
                return level;
            }

            public long getMinScore() {
                return minScore;
            }
        }

        /**
         * Returned as a raw List whose elements are ActionsDTO, so callers cast each element
         * before reading its score or action type.
         */
        public List getActions() {
            return actions;
        }

        public int getDailyLimit() {
            return dailyLimit;
        }

        public List<LevelsDTO> getLevels() {
            return levels;
        }
    }

}
