// Stand-in for WorkManager's WorkGenerationalId as compiled into the app (obfuscated name): type only.
package o9;

public class q_2 {
}
