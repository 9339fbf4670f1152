/*
 * Process-wide, eagerly created store of route rules that builders query by mode, host and path.
 * match scans the rules in list order, and score ranks candidates that have extension keys against
 * the tag deque.
 */
package com.talvetor.router.registry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class RouteRegistry {

    private static RouteRegistry INSTANCE = null;

    private List<RouteRule> rules = new ArrayList<>();
    private Deque<String> tags = new ArrayDeque<>();

    static {
        INSTANCE = new RouteRegistry();
    }

    private RouteRegistry() {

    }

    public synchronized static RouteRegistry getInstance() {
        return INSTANCE;
    }

    public void register(List<RouteRule> routeRules) {
        for (RouteRule rule : routeRules) {
            if (rule.hasVariables()) {
                rules.add(rules.size(), rule);
            } else {
                rules.add(rule);
            }
        }
    }

    public RouteRule match(int mode, String schema, String reqPath) {
        int score = -1;

        RouteRule target = null;

        for (RouteRule rule : rules) {

            if (mode != rule.getMode()) continue;

            if (rule.matches2(schema, reqPath)) {

                System.out.println("Qualified" + rule.getTarget());

                // A match without extension keys ends the scan and wins, even over keyed matches
                // found before it.
                if (!rule.hasExtKeys()) {
                    target = rule;
                    break;
                }

                int theScore = score(rule);
                // The strict comparison keeps the earlier rule on ties; starting from -1 lets a
                // zero score still be picked.
                if (theScore > score) {
                    score = theScore;
                    target = rule;
                }
            }
        }
        return target;
    }

    /**
     * 算法概要：
     *
     * 获取此时的所有的tag，和rule.ext
     * 两个求交集
     *      获取交集中，出现的tag下标
     *      计算总的bit
     * 选取bit最大的作为结果
     */
    private int score(RouteRule matchRule) {
        int score = 0;

        if (matchRule.hasExtKeys()) {

            int bit = 0x0001;

            // Tags are weighted 1, 2, 4 and so on in deque iteration order. With tags [a, b, c]
            // and ext keys [a, c], the score is 1 + 4 = 5.
            for (String tag : tags) {
                if (matchRule.getExtKeys().contains(tag)) {
                    score += bit;
                }
                bit = bit << 1;
            }

        }
        return score;
    }

}
