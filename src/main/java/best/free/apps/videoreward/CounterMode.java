/*
 * Declares three constants, IDLE, Counter_start and couner_Stop, with nothing else.
 */
package best.free.apps.videoreward;

public  enum CounterMode {
        IDLE, Counter_start, couner_Stop;
}
