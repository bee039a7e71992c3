/*
 * Builds one board element from a cell's string settings. It chooses the element class from the
 * "elements" value, or from the next queued spec in the shared pool when that value is "@". It
 * then builds any attachments named by the other keys and links each one to the element and the
 * board. Last, it creates the animator and adds a click listener. If no type can be found, it
 * returns null before building anything else.
 */
package app.match.element;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.FrozenType;

import com.badlogic.gdx.math.MathUtils;

import app.game.covering.ConverterElement;
import app.game.covering.CoveringEffect;
import app.game.covering.Element;
import app.game.covering.FrozenElement;
import app.game.covering.LevelState2;
import app.game.covering.MagicHatHolder;
import app.game.covering.ReverseAutoElement;
import app.game.covering.ReverseClickElement;
import app.game.covering.SwitchElement;
import app.game.covering.UnionCoveringElement;
import app.game.covering.WeedElement;

import app.match3.element.BarrierElement;
import app.match3.element.BlockingElement;
import app.match3.element.DarkIdleElement;
import app.match3.element.DarkIdleHeavyElement;
import app.match3.element.HitCountElement;
import app.match3.element.KeyElement;
import app.match3.element.NumberElement;
import app.match3.element.StateElementB;
import app.match3.element.TypeElement;
import app.match3.element.UnswappableElement;

import app.board2.LevelBoard;

import java.util.ArrayList;
import java.util.Map;

public final class ElementFactory {

    /**
     * A static queue shared by all calls. Each "@" cell removes the entry at the front, so specs
     * must be added in the order those cells are created, and any entries left over stay for later
     * calls.
     */
    public static final ArrayList<ElementSpec> pool = new ArrayList<>();

    public static final class ElementSpec{
        public final ElementType type;
        public final int index;
        /**
         * Set after construction. The factory reads only type and amount, and an amount above 0
         * gives the element a converter.
         */
        public int amount;

        public ElementSpec(ElementType type, int index){
            this.type = type;
            this.index = index;
        }
    }

    /**
     * elementData maps setting keys to codes. Only "elements" is needed to pick a type, and each
     * other key adds an attachment only when it is present.
     */
    public static Element create(int row, int col, final Map<String, String> elementData, LevelBoard board){
        String elements = elementData.get("elements");
        ElementType type = null;
        int amount = 0;
        // "@" takes the next queued spec from the pool
        if ("@".equals(elements)){
            // An "@" cell with an empty pool leaves type null, so the method returns null.
            if (pool.size() > 0) {
                ElementSpec spec = pool.remove(0);
                amount = spec.amount;
                type = spec.type;
            }
        }else{
            // Types that come from the string leave amount at 0, so these elements never get a
            // converter.
            type = ElementType.getElementType(elements);
        }
        if (type == null){
            return null;
        }
        Element element = null;
        // Several types share one class, such as the two barrier types or the thirteen number
        // types, and the type is passed on so the class can tell them apart.
        switch (type) {
            case eleTint: {
                element = new DarkIdleHeavyElement(row, col, type, board);
                break;
            }
            case eleBomb: {
                element = new DarkIdleElement(row, col, type, board);
                break;
            }
            case eleBarrier:
            case eleBarrier2: {
                element = new BarrierElement(row, col, type, board);
                break;
            }
            case eleRabbit: {
                element = new BlockingElement(row, col, type, board);
                break;
            }
            case elePizza: {
                element = new HitCountElement(row, col, type, board);
                break;
            }
            case eleFork: {
                element = new UnswappableElement(row, col, type, board);
                break;
            }
            case eleKeyA:
            case eleKeyB:
            case eleKeyC:
            case eleKeyD:
            case eleKeyE: {
                element = new KeyElement(row, col, type, board);
                break;
            }
            case eleTypeA:
            case eleTypeB:
            case eleTypeC:
            case eleTypeD:
            case eleTypeE: {
                element = new TypeElement(row, col, type, board);
                break;
            }
            case eleNumA:
            case eleNum2:
            case eleNum3:
            case eleNum4:
            case eleNum5:
            case eleNum6:
            case eleNum7:
            case eleNum8:
            case eleNum9:
            case eleNum10:
            case eleNumJ:
            case eleNumQ:
            case eleNumK: {
                element = new NumberElement(row, col, type, board);
                break;
            }
            case ele1:
            case ele2:
            case ele3:
            case ele4:
            case ele5:
            case ele6:
            case ele7:
            case ele8:
            case ele9:
            case ele10:
            case ele11:
            case ele12:
            case ele13:
            case ele14:
            case ele15:
            case ele16:
            case ele17:
            case ele18:
            case ele19:
            case ele20:
            case ele21:
            case ele22:
            case ele23:
            case ele24:
            case ele25:
            case ele26:
            case ele27:
            case ele28:
            case ele29:
            case ele30: {
                element = new StateElementB(row, col, type, board);
                break;
            }
        }
        FrozenElement lock = null;
        FrozenType frozens = null;
        String frozensSetting = elementData.get("frozens");
        // Any "frozens" value creates a lock, and its FrozenType is parsed from that same value.
        if (frozensSetting != null) {
            frozens = FrozenType.getFrozenType(frozensSetting);
            lock = new FrozenElement(frozens);
        }
        MagicHatHolder covering = null;
        String hatBackSetting = elementData.get("coverings");
        // Only the presence of "coverings" matters here; its value is never read.
        if (hatBackSetting != null) {
            covering = new MagicHatHolder();
        }
        ReverseAutoElement hatFront = null;
        String hatFrontSetting = elementData.get("reverseAutos");
        if (hatFrontSetting != null) {
            hatFront = new ReverseAutoElement();
        }
        ReverseClickElement hatBack = null;
        String hatBackAutoSetting = elementData.get("reverseClicks");
        if (hatBackAutoSetting != null) {
            hatBack = new ReverseClickElement();
        }
        SwitchElement xxx = null;
        String bubbleSetting = elementData.get("switchs");
        if (bubbleSetting != null) {
            // "e29" gives false, "e30" gives true, and "e31" picks one at random; any other code
            // adds no switch.
            if (bubbleSetting.equals("e29")) {
                xxx = new SwitchElement(false);
            } else if (bubbleSetting.equals("e30")) {
                xxx = new SwitchElement(true);
            } else if (bubbleSetting.equals("e31")) {
                xxx = new SwitchElement(MathUtils.randomBoolean());
            }
        }
        WeedElement x = null;
        String grassDegree = elementData.get("weeds");
        if (grassDegree != null) {
            // Only the code "e8" creates a weed; any other value is ignored.
            if (grassDegree.equals("e8")) {
                x = new WeedElement(true);
            }
        }
        CoveringEffect downCovering = null;
        String downCoveringSetting = elementData.get("dCoverings");
        if (downCoveringSetting != null) {
            if (downCoveringSetting.equals("e9")) {
                downCovering = new CoveringEffect();
            }
        }
        UnionCoveringElement upCovering = null;
        String upCoveringSetting = elementData.get("uCoverings");
        if (upCoveringSetting != null) {
            if (upCoveringSetting.equals("e23")) {
                // Codes e23 to e27 map in order to the letters A to E, so "e25" gives "C"; other
                // codes add nothing.
                upCovering = new UnionCoveringElement("A");
            } else if (upCoveringSetting.equals("e24")) {
				upCovering = new UnionCoveringElement("B");
            } else if (upCoveringSetting.equals("e25")) {
				upCovering = new UnionCoveringElement("C");
            } else if (upCoveringSetting.equals("e26")) {
				upCovering = new UnionCoveringElement("D");
            } else if (upCoveringSetting.equals("e27")) {
				upCovering = new UnionCoveringElement("E");
            }
        }
        // Each attachment is linked to the element; the cell state is read while linking
        if (xxx != null) {
            xxx.owner = element;
            LevelState2 state = element.model;
            element.bubble = xxx;
        }
        if (lock != null) {
            lock.level = element;
            lock.stage = board;
            LevelState2 state = element.model;
            element.lock = lock;
        }
        // The covering is attached through setCounter and is not given an owner link.
        if (covering != null) element.setCounter(covering);
        if (hatFront != null) {
            hatFront.owner = element;
            element.hatFront = hatFront;
        }
        if (hatBack != null) {
            hatBack.owner = element;
            element.hatBack = hatBack;
        }
        if (x != null) {
            x.level = element;
            x.stage = board;
            LevelState2 state = element.model;
            element.sparkle = x;
        }
        if (downCovering != null) {
            downCovering.cell = element;
            downCovering.scene = board;
            downCovering.layer = element.model;
            element.animation = downCovering;
        }
        if (upCovering != null) {
            upCovering.owner = element;
            upCovering.stage = board;
            LevelState2 state = element.model;
            element.overlay = upCovering;
        }
        // amount is above 0 only when it came from a pool spec with a positive amount; for
        // example, amount 5 makes a ConverterElement(5) aimed at this element.
        if(amount > 0){
            ConverterElement c = new ConverterElement(amount);
            c.target = element;
            element.glow = c;
        }
        // The animator is created after every attachment is linked, and the listener holds this
        // same element for its movability checks.
        element.createAnimator();
        element.addListener(new ElementClickListener(element));
        return element;
    }
}
