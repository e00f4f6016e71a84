/*
 * Base type for steps that an owner defers and later runs through perform.
 */
package app.ipc;

/**
 * A deferred step run later by its owner.
 */
abstract class Action {

    abstract void perform();
}
