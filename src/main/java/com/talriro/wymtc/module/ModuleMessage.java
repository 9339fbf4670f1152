/*
 * Carries the target module name; ModuleManager.dispatch fills it in from the push when a parser
 * leaves it null.
 */
package com.talriro.wymtc.module;

/** A business push handed to module listeners: the name of the module it is for. */
public class ModuleMessage {

    private String module;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
