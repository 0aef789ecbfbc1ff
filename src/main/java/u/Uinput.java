/*
 * Holds the game's input bindings as static key and mouse-button codes, which default to WASD, the
 * left and right mouse buttons, space, I, left shift and left control. LoadDefaultInputs syncs
 * these with Agent.GameSettings. While IsFirstTimeRunningGame is false it writes the defaults and
 * stores the flag as true; otherwise it reads the stored codes back into the fields. The accessors
 * return the current codes, so callers see saved bindings only after LoadDefaultInputs has run.
 */
package u;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.ld52.agent.Agent;

public class Uinput {


    private static int left = Keys.A;
    private static int right = Keys.D;
    private static int up = Keys.W;
    private static int down = Keys.S;
    private static int fire = Buttons.LEFT;
    private static int jump = Keys.SPACE;
    private static int inventory = Keys.I;
    private static int crouch = Keys.SHIFT_LEFT;
    private static int sprint = Keys.CONTROL_LEFT;
    private static int cancel = Buttons.RIGHT;


    public static void LoadDefaultInputs(){

        // A true flag means the bindings were saved on an earlier call, so it selects the loading
        // branch.
        boolean first = Agent.GameSettings.getBoolean("IsFirstTimeRunningGame");

        if(!first){

            Agent.GameSettings.putBoolean("IsFirstTimeRunningGame", true);

            // The fields are not reassigned here because their initializers already hold these
            // same defaults.
            Agent.GameSettings.putInteger("left_key", Keys.A);
            Agent.GameSettings.putInteger("right_key", Keys.D);
            Agent.GameSettings.putInteger("up_key", Keys.W);
            Agent.GameSettings.putInteger("down_key", Keys.S);
            Agent.GameSettings.putInteger("fire_key", Buttons.LEFT);
            Agent.GameSettings.putInteger("cancel_key", Buttons.RIGHT);
            Agent.GameSettings.putInteger("jump_key", Keys.SPACE);
            Agent.GameSettings.putInteger("inventory_key", Keys.I);
            Agent.GameSettings.putInteger("crouch_key", Keys.SHIFT_LEFT);
            Agent.GameSettings.putInteger("sprint_key", Keys.CONTROL_LEFT);

            // flush commits the writes so that a later run takes the loading branch.
            Agent.GameSettings.flush();

        }
        else {

            // Stored codes replace the defaults. fire and cancel hold mouse-button codes, not key
            // codes, so callers must test them as buttons.
            left = Agent.GameSettings.getInteger("left_key");
            right = Agent.GameSettings.getInteger("right_key");
            up = Agent.GameSettings.getInteger("up_key");
            down = Agent.GameSettings.getInteger("down_key");
            fire = Agent.GameSettings.getInteger("fire_key");
            cancel = Agent.GameSettings.getInteger("cancel_key");
            jump = Agent.GameSettings.getInteger("jump_key");
            inventory = Agent.GameSettings.getInteger("inventory_key");
            crouch = Agent.GameSettings.getInteger("crouch_key");
            sprint = Agent.GameSettings.getInteger("sprint_key");
        }
    }

    /**
     * Each accessor returns the value LoadDefaultInputs last set; the trailing comments name only
     * the default binding.
     */
    public static int Left(){
        return left;     //A key
    }
    public static int Right(){
        return right;     //D key
    }
    public static int Up(){
        return up;        //W key
    }
    public static int Down(){
        return down;      //S key
    }
    public static int Fire(){
        return fire;   //Left Mouse Button
    }
    public static int Cancel(){
        return cancel;   //Right Mouse Button
    }
    public static int Jump(){
        return jump;  //Space key
    }
    public static int Inventory(){
        return inventory; //I key
    }
    public static int Crouch(){
        return crouch;    //Left Shift key
    }
    public static int Sprint(){
        return sprint;  //Left Control key
    }
}
