/*
 * The same three constants as CounterMode, declared as a separate type.
 */
package best.free.apps.videoreward;

public enum CounterState {


    IDLE, Counter_start, couner_Stop
}
