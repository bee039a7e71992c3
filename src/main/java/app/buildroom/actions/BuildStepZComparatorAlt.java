/*
 * A second comparator identical to BuildStepZComparator: z values 7 and 2 give 5, so 2 sorts
 * first.
 */
package app.buildroom.actions;

import cn.lorrolix.buildroom.entities.BuildStepDefine;

import java.util.Comparator;

// Orders build step definitions by ascending z.
public final class BuildStepZComparatorAlt implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ((BuildStepDefine)first).getZ() - ((BuildStepDefine)second).getZ();
   }
}
