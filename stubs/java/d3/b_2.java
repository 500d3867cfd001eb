// Stand-in for an obfuscated library type (published under no such name) that ProgressViewProvider's kind 1 returns; type only.
package d3;

public class b_2 {
}
