/*
 * Runs one level of the game as a libGDX screen. The constructor loads audio and sets up the
 * camera, show installs keyboard and mouse handling and starts the music, and render drives
 * everything else once per frame. Render has three modes: a pause menu chosen by the shared
 * Global_2 flags, a staged loader that builds the player, vehicles and entity lists one step at a
 * time, and the play loop. The play loop draws the world and HUD, resolves collisions, fires timed
 * events and ends by calling update to move the camera. Score, health, harvester health and the
 * event timers are static fields of Agent, so they outlive this screen; the constructor resets
 * only Score and tops up HarvesterHealth. Play leaves this screen after disposing it: on Q to a
 * fresh GameScreen, after the death countdown to LoseScreen, or when harvester health reaches zero
 * to WinScreen.
 */
package com.ld52.agent;

import Global.Global_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import entities.Ball;
import entities.EvilAgent;
import entities.EvilPlane;
import entities.Harvester;
import entities.Kitten;
import entities.PausePerson;
import entities.Person;
import entities.Plant;
import entities.Player;
import entities.SavingTruck;
import entities.Worker;

import java.util.Iterator;

import u.Uinput;
import u.UsefulMethods;

/**
 * Implements the libGDX Screen lifecycle. The hosting game calls show when this screen becomes
 * current, then render every frame and resize on window changes. dispose is called from render
 * itself just before each screen switch.
 */
public class GameScreen implements Screen {

    //reference to the game
    final Agent game;

    /**
     * Looping level track, loaded in the constructor, given its volume and started in show, and
     * released in dispose.
     */
    private Music levelMusic;

    //camera
    private OrthographicCamera camera;
    /**
     * FitViewport over a fixed sw by sh world, so the visible area keeps its shape on any window
     * size; resize forwards window changes to it.
     */
    private Viewport vport;

    //my character
    private Player player;


    int currentFrame = 1;
    int MAX_FRAMES = 5;
    
    
    /**
     * World view size of 1600 by 900 units. The HUD offsets in render use half of it:
     * camera.position.x - 800 is the left edge and camera.position.y + 450 the top edge of the
     * view.
     */
    public int sw = 800 * 2;
    public int sh = 450 * 2;

    /**
     * Number of frames the camera shakes once the player is dying; update counts it down and stops
     * shaking at zero.
     */
    private int cameraMoveTimer = 25;
    
    //stuff
    private Array<EvilAgent> evilAgents;
    /**
     * Like the other entity lists, created empty in the constructor, replaced by a filled list
     * during loading, and grown at run time by the evil plane's drops.
     */
    private Array<Plant> plants;
    private Array<Person> peoples;
    private Array<Kitten> kittens;
    private Array<Worker> workers;
    /**
     * Pool of player projectiles. reloadGun appends new parked balls, firing reuses the entry at
     * index player.ammo, and collision checks remove entries that hit something.
     */
    private Array<Ball> balls;
    
    /**
     * Mouse position converted to world coordinates through the camera; it is refreshed at each
     * shot.
     */
    private Vector3 mousePos;
    
    //Pause Menu
    private PausePerson pp;
    
    //the harvester
    private Harvester harvester;
    /**
     * The saving truck and evil plane start parked at (9000, 9000), out of sight, until their
     * timers in render first place them at a map edge.
     */
    private SavingTruck savingTruck;
    private EvilPlane evilPlane;
    private Ball ball;
    
    //sounds
    private Sound enter;
    private Sound enter2;
    private Sound hit;
    private Sound clunk;
    private Sound death;
    /**
     * Frames of dying left before the switch to LoseScreen; the death sound is played on each of
     * those frames.
     */
    private int isDeadTimer = 40;
    /**
     * Countdown digit from 10 to 0 that setGameTimer derives from translateTimer.
     */
    private int gameTimer = 0;
    /**
     * Frame counter that update lowers by one each frame; setGameTimer turns it into the 10 to 0
     * digit and restarts it at 600.
     */
    private int translateTimer = 600;
    private boolean goal;
    private boolean isEverythingLoaded;
    private String whatIsLoading;
    /**
     * Frame delay shared by two phases: the gap between loader stages, and later the 60-frame hold
     * that setGameTimer starts when translateTimer runs out.
     */
    private int delayTimer;
    /**
     * Frames placed in delayTimer after each loader stage; with 2, one idle frame separates
     * consecutive stages.
     */
    private int DTSpd = 2;
    private boolean leftLoop;
    /**
     * Stage-done flags for the loader. Each is set once its stage has run, so the else-if chain in
     * render moves on to the next stage.
     */
    private boolean isLevelAdded;
    private boolean isPlayerAdded;
    private Sound click;
    private Sound click2;
    private Sound click3;
    private Sound click4;
    private Sound click5;
    private Sound click6;
    private Sound click7;
    private Sound dropGun2;
    private Sound grind;
    private Sound grind2;
    private Sound grind3;
    private Sound yay;
    private Sound horn;
    private Sound stampLight;
    private boolean isHarvesterAdded;
    /**
     * Gate flags set by the previous loader stage; a stage builds its objects only once its gate
     * is open, which fixes the stage order.
     */
    private boolean harvesterLoop;
    /**
     * Together with masterSwitch, keeps the end-of-countdown hold in setGameTimer from restarting
     * its 60-frame delay, or raising Agent.IsTenSecondsActive again, on every frame of the same
     * cycle.
     */
    private boolean isDelayTimerActive;
    private boolean masterSwitch;
    private boolean evilAgentLoop;
    private boolean isEvilAgentsAdded;
    private int addTimer;
    private int goalTimer;
    private int testTimer;
    /**
     * Scratch start and end points for direction calculations. sp/ep are reused for the
     * harvester's chase and for shots; sps/eps hold the shot shadow's points, 20 units lower.
     */
    private Vector2 sp;
    private Vector2 sps;
    private Vector2 ep;
    private Vector2 eps;
    private boolean isPlantsAdded;
    private boolean plantLoop;
    private boolean personLoop;
    private boolean kittenLoop;
    private boolean isPeoplesAdded;
    private boolean isKittensAdded;
    private boolean workerLoop;
    private boolean isWorkersAdded;
    /**
     * Remaining frames in which the evil plane drops one random entity per frame; each plane pass
     * sets it to between 100 and 300.
     */
    private int dropStuffOffTimer;

    /**
     * Sets up camera, viewport, audio, the pause menu and empty entity lists. The player,
     * harvester, truck and plane are left unset here; the staged loader in render creates them.
     */
    public GameScreen(final Agent game) {

        this.game = game;
        
        camera = new OrthographicCamera();
        
        vport = new FitViewport(sw, sh, camera);
        
  
        System.out.println("trying to create all the things!");
   
        //sfx
        levelMusic = Gdx.audio.newMusic(Gdx.files.internal("sfx/Mood.ogg"));
        levelMusic.setLooping(true);
        // Centres the camera on the world's middle, (800, 450), so the first frames look at the
        // full view before the player exists.
        camera.position.set(vport.getWorldWidth() / 2, vport.getWorldHeight() / 2, 0);
        // Each new GameScreen, including the Q restart, starts scoring from zero.
        Agent.Score = 0;
        
        death = Gdx.audio.newSound(Gdx.files.internal("sfx/death.ogg"));
        click = Gdx.audio.newSound(Gdx.files.internal("sfx/click.ogg"));
        click2 = Gdx.audio.newSound(Gdx.files.internal("sfx/click2.ogg"));
        click3 = Gdx.audio.newSound(Gdx.files.internal("sfx/click3.ogg"));
        click4 = Gdx.audio.newSound(Gdx.files.internal("sfx/click4.ogg"));
        click5 = Gdx.audio.newSound(Gdx.files.internal("sfx/click5.ogg"));
        click6 = Gdx.audio.newSound(Gdx.files.internal("sfx/click6.ogg"));
        click7 = Gdx.audio.newSound(Gdx.files.internal("sfx/click7.ogg"));
        grind = Gdx.audio.newSound(Gdx.files.internal("sfx/grind.ogg"));
        grind2 = Gdx.audio.newSound(Gdx.files.internal("sfx/grind2.ogg"));
        grind3 = Gdx.audio.newSound(Gdx.files.internal("sfx/grind3.ogg"));
        yay = Gdx.audio.newSound(Gdx.files.internal("sfx/yay.ogg"));
        dropGun2 = Gdx.audio.newSound(Gdx.files.internal("sfx/dropGun2.ogg"));
        horn = Gdx.audio.newSound(Gdx.files.internal("sfx/horn.ogg"));
        hit = Gdx.audio.newSound(Gdx.files.internal("sfx/spin.ogg"));
        clunk = Gdx.audio.newSound(Gdx.files.internal("sfx/spin2.ogg"));
        stampLight = Gdx.audio.newSound(Gdx.files.internal("sfx/flutter.ogg"));
        // Pause menu is placed in screen pixels, not world units; on a 1600 by 900 window that is
        // x = 800 - 210 = 590 and y = 900 - 200 - 35 = 665.
        pp = new PausePerson(Gdx.graphics.getWidth()/2 - 210, Gdx.graphics.getHeight()- 200 - 35f);
        // enter plays when ESC opens the pause menu and enter2 when ESC backs out or resumes;
        // enter reuses the same file as click7.
        enter = Gdx.audio.newSound(Gdx.files.internal("sfx/click7.ogg"));
        enter2 = Gdx.audio.newSound(Gdx.files.internal("sfx/click8.ogg"));
       
        kittens = new Array<Kitten>();
        peoples = new Array<Person>();
        plants = new Array<Plant>();
        workers = new Array<Worker>();
        evilAgents = new Array<EvilAgent>();
        balls = new Array<Ball>();
        
        
        mousePos = camera.unproject (new Vector3 (Gdx.input.getX(), Gdx.input.getY(), 0));
        
        // A parked ball at (9000, 9000) held in a field; the shot pool in balls is filled
        // separately by reloadGun.
        ball = new Ball(9000f,9000f,9000f,9000f);
        
        

        // Tops harvester health up by 2000 whenever it is below 2000. For example, 0 left over
        // from a finished game becomes 2000, while 1500 becomes 3500.
        if (Agent.HarvesterHealth < 2000) {
        	Agent.HarvesterHealth += 2000;
        }
        
    }
    /**
     * Called at the end of each play frame, after drawing, so its camera move shows on the next
     * frame. It follows the player while alive, shakes the camera for up to cameraMoveTimer frames
     * while dying, and then advances the countdown timers.
     */
    public void update(float dt) {
 
    	if (player.isDying == false) {
    	// Floors the player's position to whole units before centring on it, so the camera moves
    	// in integer steps.
    	camera.position.x = (int) Math.floor(player.rect.x);
    	camera.position.y = (int) Math.floor(player.rect.y);
    	}
    	
    	if (player.isDying == true) {
    		if (cameraMoveTimer > 0) {
    			cameraMoveTimer--;
    			UsefulMethods.MoveCameraAroundRandomly(camera);
    		}
    	}
    	
    	// setGameTimer reads translateTimer before it is lowered below, so the digit shown lags
    	// the counter by one frame.
    	setGameTimer();
    	goalTimer++;
    	translateTimer--;
    	
    	// Rebuilds camera.combined from the new position; render uses that matrix for the next
    	// frame's batch.
    	camera.update();

    }

    @Override
    public void show() {
    	
    	// Installs a fresh input processor each time the screen is shown, replacing whatever
    	// processor the previous screen had installed.
    	Gdx.input.setInputProcessor(new InputAdapter() {

            @Override
            public boolean keyDown(int keyCode) {
            	
            	//ESC opens the pause menu, backs out of key bindings or resumes
            	if ( keyCode == Input.Keys.ESCAPE) {
            		// ESC is a three-way switch. When not paused it pauses. Inside the key
            		// bindings view it first cancels a pending key capture, and a second press
            		// leaves the bindings view. Anywhere else in the pause menu it resumes play.
            		if (Global_2.IsPaused == false) {
            			if (Global_2.SetVolumeToZero == false)
            			enter.play(2.0f);
            			Global_2.IsPaused = true;

            		} else if (Global_2.IsKeyBindings == true) {
            			
                		if (Global_2.IsSetKey == true) {
                			if (Global_2.SetVolumeToZero == false)
                			enter2.play(2.0f);
                			Global_2.IsSetKey = false;
                		} else {
                			if (Global_2.SetVolumeToZero == false)
                			enter2.play(2.0f);
                			Global_2.IsKeyBindings = false;
                			// Raises a flag on the pause menu object so it can react to the
                			// bindings view being closed by ESC.
                			pp.IsSwitchingToKeyBindings = true;
                		}
                	} else {
                		if (Global_2.SetVolumeToZero == false)
                		enter2.play(2.0f);
            			Global_2.IsPaused = false;
                	}
            	
            	}

            	// While a binding waits for input, the key code is stored for the pause menu to
            	// pick up. When ESC cancels the capture, IsSetKey has already been cleared above,
            	// so ESC itself is not stored.
            	if (Global_2.IsSetKey == true) {
            		Global_2.KeycodeSet = keyCode;
            	}
            	// Returning true marks every key event as handled, so no later processor sees it.
            	return true;
            }
            
            @Override 
            public boolean touchDown (int x, int y, int pointer, int button) {
            	
            	if (Global_2.IsSetKey == true && Global_2.IsPaused == true) {
            		Global_2.KeycodeSet = button;
            	}
            	
            	return true;
            
            }
        });
        
    	//set the sound!
    	levelMusic.setVolume(0.7f);
    	
    		// Music starts only when the shared music-paused flag is off, so the player's music
    		// setting carries into the level.
    		if (Global_2.IsMusicPaused == false)
    		levelMusic.play(); 

    }
    
    
    
    @Override
    public void render(float delta) {
    	 // Clears the colour buffer, then ScreenUtils repaints it dark grey as the world
    	 // background.
    	 Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    	 ScreenUtils.clear(0.15f, 0.15f, 0.15f, 1);
        
        	// The projection must be set before begin, so every draw this frame uses the camera
        	// matrix built by the previous update.
        	game.batch.setProjectionMatrix(camera.combined);

            //begin a new batch
            game.batch.begin();
        
        // Pause mode re-centres the camera on the window's pixel centre so the pause menu, laid
        // out in screen pixels, lines up. Update, collisions and timers are all skipped, so the
        // world stays frozen.
        if (Global_2.IsPaused) {
        	ScreenUtils.clear(0, 0, 0, 1);
        	camera.position.y = Gdx.graphics.getHeight() * 0.5f;
        	camera.position.x = Gdx.graphics.getWidth() * 0.5f;
        	camera.update();
        	pp.RenderEntirePauseMenu(delta, game, game.font, levelMusic, camera);
        } else if (isEverythingLoaded == false) {
        	 game.font.setColor(Color.GRAY);
        	 game.font.draw(game.batch, "Loading: " + whatIsLoading, (camera.position.x -800) +420, (camera.position.y + 450 - 247) );
             game.font.setColor(Color.DARK_GRAY);
             game.font.draw(game.batch, "Loading: " + whatIsLoading, (camera.position.x -800)+ 418,(camera.position.y + 450 - 245) );
             
             // Staged loader: the else-if chain runs at most one stage per frame, and every stage
             // waits for delayTimer to reach zero. Trace: a stage sets delayTimer to 2, the bottom
             // of this branch lowers it to 1, the next frame runs nothing and lowers it to 0, and
             // the frame after runs the next stage.
             if (isLevelAdded == false && delayTimer <= 0) {
            	 System.out.println("doing the level");
            	 whatIsLoading = "leveling the entire world into a flat 2d plain actually there is no world you are in a void nothing exists";
            	 isLevelAdded = true;
            	 delayTimer = DTSpd;
            	 
             } else
            	 
             if (isPlayerAdded == false && delayTimer <= 0) {
            	 System.out.println("doing the Player");
            	 whatIsLoading = "Constructing player";
            	 // The player starts at the world origin. reloadGun runs straight away so the ball
            	 // pool and ammo count exist before the first shot.
            	 player = new Player(0, 0);
            	 reloadGun();
            	 delayTimer = DTSpd;
            	 
            	 isPlayerAdded = true;
            	 harvesterLoop = true;
             } else  
             
             
            if (isHarvesterAdded == false && delayTimer <= 0) {
            	 System.out.println("doing the harvester");
            	 whatIsLoading = "The Harvester & saving Truck & evilPlane booooo EVIL!";
            	
            	 if (harvesterLoop == true && delayTimer <= 0) {
            		 
            		 // Harvester starts at (200, 0); the truck and plane are created parked far
            		 // away for their timers to place later.
            		 harvester = new Harvester(200f,0f);
            		 savingTruck = new SavingTruck(9000f,9000f);
            		 evilPlane = new EvilPlane(9000f,9000f);
                	
                	 
                	 isHarvesterAdded = true;
                	 plantLoop = true;
                	 delayTimer = DTSpd;
                	 
            	 }
             } else
            		 
             if (isPlantsAdded == false && delayTimer <= 0) {

            	 System.out.println("doing the Plants");

            	 if (plantLoop == true && delayTimer <= 0) {
            		 whatIsLoading = "Those Plants, they descended from the rafters!";
            	 System.out.println("Plants added (at least one!)");
                 plants = new Array<Plant>();
                 

                 // Builds a 25 by 25 grid, 625 plants spaced 40 units apart, covering x from -1100
                 // to -140 and y from 0 to 960.
                 for (int x = 0; x < 25; x++) {
                 	for (int y = 0; y < 25; y++) {
                 	plants.add(new Plant(-1100 + (x * 40),(y * 40)));
                 	}
                 	
                 	// x + 1 == 1 holds only for the first column (x = 0), so the next stage's gate
                 	// opens and the delay is set there. The loop still finishes all 25 columns in
                 	// this same frame.
                 	if ( x + 1 == 1 ) {
         				isPlantsAdded = true;
         				personLoop = true;
         				delayTimer = DTSpd;
                    	 
         			}
                 	
                 }
                 
                 isPlantsAdded = true;
             }
            	 }else 
            	 
              if (isPeoplesAdded == false && delayTimer <= 0) {

            	 System.out.println("doing the Peoples");

            	 if (personLoop == true && delayTimer <= 0) {
            		 whatIsLoading = "Those Peoples, they descended from the rafters!";
            	 System.out.println("Peoples added (at least one!)");
                 peoples = new Array<Person>();

                 // 150 people at random whole-number positions with x from -100 to 600 and y from
                 // 400 to 800; both bounds of MathUtils.random(int, int) are included.
                 for (int x = 0; x < 150; x++) {
                 	peoples.add(new Person(MathUtils.random(-100,600 ), MathUtils.random(400,800)));
                 	
                 	
                 	if ( x + 1 == 1 ) {
         				isPeoplesAdded = true;
         				kittenLoop = true;
         				delayTimer = DTSpd;
                    	 
         			}
                 	
                 }
                 
                 isPeoplesAdded = true;
             }
            	 }else
            	 
                 if (isKittensAdded == false && delayTimer <= 0) {

                	 System.out.println("doing the Kittens");

                	 if (kittenLoop == true && delayTimer <= 0) {
                		 whatIsLoading = "Those Kittens meeeeeeeeeeeeeeeeeeeeeeows!";
                	 System.out.println("Kittens added (at least one!)");
                     kittens = new Array<Kitten>();

                     // 300 kittens spread over x from -600 to 400 and y from -600 to -400.
                     for (int x = 0; x < 300; x++) {
                     	kittens.add(new Kitten(MathUtils.random(-600,400 ), MathUtils.random(-600,-400)));
                     	
                     	
                     	if ( x + 1 == 1 ) {
             				isKittensAdded = true;
             				workerLoop = true;
             				delayTimer = DTSpd;
                        	 
             			}
                     	
                     }
                     
                     isKittensAdded = true;
                 }
                	 }else
            	 
                 if (isWorkersAdded == false && delayTimer <= 0) {

                	 System.out.println("doing the Workers");

                	 if (workerLoop == true && delayTimer <= 0) {
                		 whatIsLoading = "Those workers ... worked!";
                	 System.out.println("workers added (at least one!)");
                     workers = new Array<Worker>();

                     // 80 workers packed into a 100 by 100 box from (-300, -300) to (-200, -200).
                     for (int x = 0; x < 80; x++) {
                     	workers.add(new Worker(MathUtils.random(-300,-200 ), MathUtils.random(-300,-200)));
                     	
                     	
                     	if ( x + 1 == 1 ) {
             				isWorkersAdded = true;
             				evilAgentLoop = true;
             				delayTimer = DTSpd;
                        	 
             			}
                     	
                     }
                     
                     isWorkersAdded = true;
                 }
                	 }else
            	 
                 if (isEvilAgentsAdded == false && delayTimer <= 0) {
                	 System.out.println("doing the evilAgents");
                	 
                	 if (evilAgentLoop == true && delayTimer <= 0) {
                		 whatIsLoading = "Those evilAgents, they descended from the rafters!";
                		 System.out.println("evilAgents added (at least one!)");
                		 evilAgents = new Array<EvilAgent>();
                         // Each of the 100 passes adds one agent to each of four 32-unit-wide
                         // strips: left (x -1600 to -1568), right (1568 to 1600), bottom (y -900
                         // to -868) and top (868 to 900). That makes 400 agents ringing the play
                         // area.
                         for (int x = 0; x < 100; x++) {
                		 evilAgents.add(new EvilAgent(MathUtils.random(-1600,-1568), MathUtils.random(-900, 900 )));
                		 evilAgents.add(new EvilAgent(MathUtils.random(1568,1600), MathUtils.random(-900, 900 )));
                		 evilAgents.add(new EvilAgent(MathUtils.random(-1600,1568), MathUtils.random(-900, -868 )));
                		 evilAgents.add(new EvilAgent(MathUtils.random(-1600,1568), MathUtils.random(868, 900 )));
                		 
                		 if ( x + 1 == 1 ) {
                				isEvilAgentsAdded = true;
                				delayTimer = DTSpd;
                			 
                		 }
                		 }
                	 
                        	isEvilAgentsAdded = true;
                      
                     }
                 }
                 
                 
                 // Loading finishes only after the evil-agent stage has run and its delay has run
                 // out, two frames later, so the last loading message stays on screen briefly.
                 if (isEvilAgentsAdded && delayTimer <= 0) {
                	 System.out.println("now everything is done");
                	 isEverythingLoaded = true;
                 }
             
                // Counts the stage gap down once per loading frame; it runs after the stage
                // checks, so a delay set this frame is already lowered by one.
                if (delayTimer > 0)
                delayTimer--;
            game.batch.end();
        	
        } else {
        	for (int d = 0; d < plants.size; d++) {
        		 game.batch.setColor(plants.get(d).color);
       			  // The batch tint is set per entity; each plant then draws itself, receiving the
       			  // workers and player along with the frame time.
       			  plants.get(d).render(game, workers, player, delta);
        	}
        	
        	//player
        	 game.batch.setColor(player.color);
          // The player sprite is drawn 24 units left of and 4 below its collision rectangle's
          // corner.
          game.batch.draw(player.getFrame(delta, camera), player.rect.x - 24, player.rect.y - 4);
          
          //HARVESTER
          game.batch.setColor(harvester.color);
          game.batch.draw(harvester.getFrame(camera, delta), harvester.rect.x, harvester.rect.y);
          //SAVING TRUCK
          game.batch.setColor(savingTruck.color);
          game.batch.draw(savingTruck.getFrame(camera, delta), savingTruck.rect.x, savingTruck.rect.y);
          
          // Only live balls are drawn. The shadow goes first so the ball appears above it.
          for (int d = 0; d < balls.size; d++) {
        	  if (balls.get(d).isDead == false) {
	          game.batch.setColor(balls.get(d).shadow.color);
	          game.batch.draw(balls.get(d).shadow.getFrame(camera, delta), balls.get(d).shadow.rect.x, balls.get(d).shadow.rect.y);
	          
	          game.batch.setColor(balls.get(d).color);
	          game.batch.draw(balls.get(d).getFrame(camera, delta), balls.get(d).rect.x, balls.get(d).rect.y);
        	  }
          }
          
          for (int d = 0; d < kittens.size; d++) {
        	  game.batch.setColor(kittens.get(d).color);
       			  kittens.get(d).render(game, workers, player, delta);
        	}
          
          for (int d = 0; d < peoples.size; d++) {
        	  game.batch.setColor(peoples.get(d).color);
        			  peoples.get(d).render(game, workers, player, delta);
        	}
          
          for (int d = 0; d < workers.size; d++) {
         	 game.batch.setColor(workers.get(d).color);
      			  
         	 // Workers get every entity list plus the harvester in their own render call.
         	 workers.get(d).render(game, delta, plants, peoples, kittens, harvester);
          }
          
          for (int d = 0; d < evilAgents.size; d++) {
          	 game.batch.setColor(evilAgents.get(d).color);
       			   
          	// Each evil agent draws itself; its three owned projectiles (enemyBall, drum, beam)
          	// are then drawn only while alive, shadows first where they have one.
          	evilAgents.get(d).render(game, camera,delta, player);
          	if (evilAgents.get(d).enemyBall.isDead == false) {
          		game.batch.setColor(evilAgents.get(d).enemyBall.shadow.color);
        	  game.batch.draw(evilAgents.get(d).enemyBall.shadow.getFrame(camera, delta), evilAgents.get(d).enemyBall.shadow.rect.x, evilAgents.get(d).enemyBall.shadow.rect.y);
        	  game.batch.setColor(evilAgents.get(d).enemyBall.color);
          
        	  game.batch.draw(evilAgents.get(d).enemyBall.getFrame(camera, delta), evilAgents.get(d).enemyBall.rect.x, evilAgents.get(d).enemyBall.rect.y);
          	}
          	if (evilAgents.get(d).drum.isDead == false) {
          		game.batch.setColor(evilAgents.get(d).drum.color);
          		game.batch.draw(evilAgents.get(d).drum.getFrame(camera, delta), evilAgents.get(d).drum.rect.x, evilAgents.get(d).drum.rect.y);
          	}
          	if (evilAgents.get(d).beam.isDead == false) {
          		game.batch.setColor(evilAgents.get(d).beam.shadow.color);
        	  game.batch.draw(evilAgents.get(d).beam.shadow.getFrame(camera, delta), evilAgents.get(d).beam.shadow.rect.x, evilAgents.get(d).beam.shadow.rect.y);
        	  game.batch.setColor(evilAgents.get(d).beam.color);
          	  game.batch.draw(evilAgents.get(d).beam.getFrame(camera, delta), evilAgents.get(d).beam.rect.x, evilAgents.get(d).beam.rect.y);
          	}
              }
       
          
          //EVIL PLANE
          
          game.batch.setColor(evilPlane.color);
          game.batch.draw(evilPlane.getFrame(camera, delta), evilPlane.rect.x, evilPlane.rect.y);
          //EVIL PLANE SHADOW
          game.batch.setColor(evilPlane.evilPlaneShadow.color);
          game.batch.draw(evilPlane.evilPlaneShadow.getFrame(camera, delta), evilPlane.evilPlaneShadow.rect.x, evilPlane.evilPlaneShadow.rect.y);
        
          // HUD text is drawn twice with a 2-unit shift, dark copy first, to give a drop shadow.
          // Top-row labels sit 14 to 16 units below the view's top edge (camera y + 450).
          game.font.setColor(Color.WHITE);
        game.batch.setColor(Color.WHITE);
        
          game.font.getData().setScale(1f);
        game.font.setColor(Color.BLACK);
          game.font.draw(game.batch, "Score: " + Agent.Score, (camera.position.x - 800) +142, (camera.position.y + 450 - 16));
          game.font.setColor(Color.WHITE);
          game.font.draw(game.batch, "Score: " + Agent.Score, (camera.position.x - 800) + 140, (camera.position.y + 450 - 14));
          
          // Labels that follow the player and harvester use 0.4 scale; the full scale is restored
          // before the next top-row counter.
          game.font.getData().setScale(0.4f);
          // Warns above the player once the magazine is empty.
          if(player.ammo <= 0) {
          game.font.setColor(Color.RED);
          game.font.draw(game.batch, "Reload!", player.rect.x + 10, player.rect.y + 80);
          game.font.setColor(Color.YELLOW);
          game.font.draw(game.batch, "Reload!", player.rect.x + 10, player.rect.y + 80);
          }
          
          game.font.setColor(Color.MAROON);
            
            // Health is drawn three times, one unit apart diagonally, for a layered outline; the
            // white copy ends on top.
            game.font.draw(game.batch, "" + Agent.Health, player.rect.x - 13, player.rect.y + 60);
            game.font.setColor(Color.RED);
            game.font.draw(game.batch, "" + Agent.Health, player.rect.x - 14, player.rect.y + 61);
            game.font.setColor(Color.WHITE);
              game.font.draw(game.batch, "" + Agent.Health, player.rect.x - 15, player.rect.y + 62);
              
              game.font.setColor(Color.RED);
                
                game.font.draw(game.batch, "" + Agent.HarvesterHealth, harvester.rect.x - 21, harvester.rect.y + 99);
                game.font.setColor(Color.WHITE);
                  game.font.draw(game.batch, "" + Agent.HarvesterHealth, harvester.rect.x - 22, harvester.rect.y + 100);
                  game.font.setColor(Color.BLACK);
                  game.font.getData().setScale(1f);
                  game.font.draw(game.batch, "Jiicamas Left: " + plants.size, (camera.position.x - 90), (camera.position.y + 450 - 16));
                  // Each remaining-count label turns red when its list is empty. The label counts
                  // list entries, so plane drops raise it again.
                  if (plants.size <= 0) {
                	 
                  game.font.setColor(Color.RED);
                  }else
                  game.font.setColor(Color.BROWN);
                    game.font.draw(game.batch, "Jiicamas Left: " + plants.size, (camera.position.x - 88), (camera.position.y + 450 - 14));

                    game.font.setColor(Color.BLACK);
                    game.font.draw(game.batch, "Kittens Left: " + kittens.size, (camera.position.x + 220), (camera.position.y + 450 - 16));
                    if (kittens.size <= 0) {
                   	 
                        game.font.setColor(Color.RED);
                        }else
                        game.font.setColor(Color.BLUE);
                          game.font.draw(game.batch, "Kittens Left: " + kittens.size, (camera.position.x + 218), (camera.position.y + 450 - 14));

                          game.font.setColor(Color.BLACK);
                          game.font.draw(game.batch, "Prisoners Left: " + peoples.size, (camera.position.x + 506), (camera.position.y + 450 - 16));
                          if (peoples.size <= 0) {
                         	 
                              game.font.setColor(Color.RED);
                              }else
                              game.font.setColor(Color.PURPLE);
                                game.font.draw(game.batch, "Prisoners Left: " + peoples.size, (camera.position.x + 508), (camera.position.y + 450 - 14));
                  
             
                                game.font.setColor(Color.BLACK);
                                game.font.draw(game.batch, "Harvester Health: " + Agent.HarvesterHealth, (camera.position.x - 440), (camera.position.y + 450 - 16));
                                // The harvester health label turns black once its health is gone.
                                if (Agent.HarvesterHealth <= 0) {
                               	 
                                    game.font.setColor(Color.BLACK);
                                    }else
                                    game.font.setColor(Color.FIREBRICK);
                                      game.font.draw(game.batch, "Harvester Health: " + Agent.HarvesterHealth, (camera.position.x - 442), (camera.position.y + 450 - 14));
                  
          game.font.getData().setScale(1f);
          game.font.setColor(Color.BLACK);
          
          // Bottom-row labels sit at camera y - 370, 80 units above the view's bottom edge (camera
          // y - 450).
          game.font.draw(game.batch, "Items Collected: " + player.swirlingObjects, (camera.position.x - 800) + 22, (camera.position.y -370));
          game.font.setColor(Color.ROYAL);
          game.font.draw(game.batch, "Items Collected: " + player.swirlingObjects,  (camera.position.x - 800) + 20, (camera.position.y -370));
          
          game.font.setColor(Color.LIGHT_GRAY);
          game.font.draw(game.batch, "Saving Truck: " + Agent.SavingTruckTimer, (camera.position.x ) - 106, (camera.position.y -371));
          game.font.setColor(Color.GOLD);
          game.font.draw(game.batch, "Saving Truck: " + Agent.SavingTruckTimer,  (camera.position.x) - 104, (camera.position.y -370));
          
          game.font.setColor(Color.TEAL);
          game.font.draw(game.batch, "?? " + Agent.EvilPlaneTimer, (camera.position.x ) - 356, (camera.position.y -371));
          game.font.setColor(Color.GRAY);
          game.font.draw(game.batch, "?? " + Agent.EvilPlaneTimer,  (camera.position.x) - 354, (camera.position.y -370));
          
          
          // Shows the harvester's countdown while it is running; once it is zero or below, the "!
          // ! ! !" warning replaces it while the harvester chases the player.
          if (Agent.EnemyTruckMovingTimer > 0) {
          game.font.setColor(Color.CYAN);
          game.font.draw(game.batch, "OhNo!! " + Agent.EnemyTruckMovingTimer, (camera.position.x ) + 266, (camera.position.y -371));
          game.font.setColor(Color.GRAY);
          game.font.draw(game.batch, "OhNo!! " + Agent.EnemyTruckMovingTimer,  (camera.position.x) + 264, (camera.position.y -370));
          }else{
        	  game.font.setColor(Color.RED);
              game.font.draw(game.batch, "! ! ! !" + Agent.EnemyTruckMovingTimer, (camera.position.x ) + 266, (camera.position.y -371));
              game.font.setColor(Color.GRAY);
              game.font.draw(game.batch, "! ! ! !" + Agent.EnemyTruckMovingTimer,  (camera.position.x) + 264, (camera.position.y -370));
          }
          
          game.font.setColor(Color.BLACK);
          game.font.draw(game.batch, "AMMO: " + player.ammo, (camera.position.x ) + 530, (camera.position.y -370));
          game.font.setColor(Color.GRAY);
          game.font.draw(game.batch, "AMMO: " + player.ammo,  (camera.position.x) + 528, (camera.position.y -370));
          
          game.font.setColor(Color.BLACK);
          game.font.draw(game.batch, "/", (camera.position.x ) + 714, (camera.position.y -370));
          game.font.setColor(Color.GRAY);
          game.font.draw(game.batch, "/",  (camera.position.x) + 712, (camera.position.y -370));
          
          game.font.setColor(Color.BLACK);
          game.font.draw(game.batch, " " + player.ammoSize, (camera.position.x ) + 720, (camera.position.y -370));
          game.font.setColor(Color.GRAY);
          game.font.draw(game.batch, " " + player.ammoSize,  (camera.position.x) + 718, (camera.position.y -370));
          
           
          game.font.setColor(Color.BLACK);
          game.font.draw(game.batch, "FPS: " + Gdx.graphics.getFramesPerSecond(),  (camera.position.x) + 650, (camera.position.y -420));
          game.font.setColor(Color.WHITE);
          game.font.draw(game.batch, "FPS: " + Gdx.graphics.getFramesPerSecond(), (camera.position.x) + 648, (camera.position.y -420));
          
          // The batch is closed before collision checks and any screen switch, so disposal and
          // setScreen never happen inside an open batch.
          game.batch.end();
        	
        // Collisions are resolved after drawing, so their effects (removals, score, health) appear
        // on the next frame.
        checkPlayerCollisions(player);
        checkHarvesterCollisions(harvester);
        checkWorkerCollisions(workers);
        checkEvilAgentCollisions(evilAgents);
        checkKittyCollisions(kittens);
        checkPersonCollisions(peoples);
        checkPlantCollisions(plants);
        
        // Q restarts the level by disposing this screen and installing a new GameScreen. The
        // camera is zeroed first so the new screen's camera starts from a known position.
        if (Gdx.input.isKeyJustPressed(Input.Keys.Q)) {
            System.out.println("\r\r\r\r\r\r\r");
            dispose();
            camera.position.y = 0;
            camera.position.x = 0;
            camera.update();
            game.setScreen(new GameScreen(game));
            }
        
        // Loss is checked before the death countdown below, so LoseScreen appears on the frame
        // after isDeadTimer reaches zero. That is 41 frames after health first drops to zero, with
        // the death sound played on 40 of them.
        if (Agent.Health <= 0 && isDeadTimer <= 0) {
        	camera.position.y = 0;
            camera.position.x = 0;
            camera.update();
            dispose();
            game.setScreen(new LoseScreen(game));
        }
        if (Agent.Health <= 0 && isDeadTimer > 0) {
        	isDeadTimer--;
        	death.play();
        	// Marks the player as dying, which stops the camera follow and starts the shake in
        	// update.
        	player.isDying = true;
        }
        
        // Reducing the harvester's health to zero wins the level.
        if (Agent.HarvesterHealth <= 0) {
        	camera.position.y = 0;
            camera.position.x = 0;
            camera.update();
        	dispose();
            game.setScreen(new WinScreen(game));
        }
        
        
        // Saving truck cycle: the timer counts down once per frame. At zero it is re-armed with
        // 100 to 2500 frames, and the truck is given a speed of 300 to 700, set at the right edge
        // (x = 1600) at a random height, and announced with the horn.
        if (Agent.SavingTruckTimer > 0) {
        	Agent.SavingTruckTimer--;
        }
        if (Agent.SavingTruckTimer <= 0) {
        	Agent.SavingTruckTimerMax = MathUtils.random(100, 2500);
        	Agent.SavingTruckTimer = Agent.SavingTruckTimerMax;
        	savingTruck.speed = MathUtils.random(300f, 700f);
        	System.out.println("truck speed: " + savingTruck.speed);
        	savingTruck.rect.y = MathUtils.random(-900, 900);
        	savingTruck.rect.x = 1600;
        	horn.play();
        }
        
        if (Agent.EvilPlaneTimer > 0) {
        	Agent.EvilPlaneTimer--;
        }
        // Evil plane cycle: each pass lasts 100 to 700 frames. It starts at the left edge (x =
        // -1600) with its shadow 300 units lower at the same speed, and opens a drop window of 100
        // to 300 frames.
        if (Agent.EvilPlaneTimer <= 0) {
        	Agent.EvilPlaneTimerMax = MathUtils.random(100, 700);
        	Agent.EvilPlaneTimer = Agent.EvilPlaneTimerMax;
        	evilPlane.speed = MathUtils.random(300f, 900f);
        	evilPlane.evilPlaneShadow.speed = evilPlane.speed;
        	System.out.println("evil Plane speed: " + evilPlane.speed);
        	evilPlane.rect.y = MathUtils.random(-900, 900);
        	evilPlane.rect.x = -1600;
        	evilPlane.evilPlaneShadow.rect.x = evilPlane.rect.x;
        	evilPlane.evilPlaneShadow.rect.y = evilPlane.rect.y - 300;
        	horn.play();
        	dropStuffOffTimer = MathUtils.random(100, 300);
        }
        // During the drop window one entity per frame spawns within 10 units of the plane, picked
        // equally from five kinds. A 200-frame window therefore adds 200 entities, about 40 of
        // each kind.
        if (dropStuffOffTimer > 0) {
        	dropStuffOffTimer--;
        	int rand = MathUtils.random(1, 5);
        	
        	if (rand == 1) {
        		workers.add(new Worker((int) evilPlane.rect.x + MathUtils.random(-10, 10), (int) evilPlane.rect.y + MathUtils.random(-10, 10)));
        	} else
        	if (rand == 2) {
        		plants.add(new Plant((int) evilPlane.rect.x + MathUtils.random(-10, 10), (int) evilPlane.rect.y + MathUtils.random(-10, 10)));
        	} else
           	if (rand == 3) {
           		peoples.add(new Person((int) evilPlane.rect.x + MathUtils.random(-10, 10), (int) evilPlane.rect.y + MathUtils.random(-10, 10)));
           	} else
           	if (rand == 4) {
           		kittens.add(new Kitten((int) evilPlane.rect.x + MathUtils.random(-10, 10), (int) evilPlane.rect.y + MathUtils.random(-10, 10)));
           	} else
           	{
           		evilAgents.add(new EvilAgent((int) evilPlane.rect.x + MathUtils.random(-10, 10), (int) evilPlane.rect.y + MathUtils.random(-10, 10)));
           	}
        }
        
        if (Agent.EnemyTruckMovingTimer > 0) {
        	Agent.EnemyTruckMovingTimer--;
        }
        // While the harvester countdown is at zero or below, each frame re-aims the harvester from
        // its position at the player's. Its speed equals the items harvested so far, capped at
        // 250: 40 harvested gives speed 40, and 300 gives 250. This method never re-arms the
        // countdown.
        if (Agent.EnemyTruckMovingTimer <= 0) {
        	System.out.println("move!");
        	sp = new Vector2 (harvester.rect.x, harvester.rect.y);
        	ep = new Vector2(player.rect.x, player.rect.y);
        	harvester.dir = UsefulMethods.GetDirection(sp, ep);
        	if (Agent.HarvestedStuff < 250)
        	harvester.speed = Agent.HarvestedStuff;
        	else
        	harvester.speed = 250;
        	harvester.isMoving = true;
        	
        	
        }
        
        // A reload request raised on the player is consumed once here; reloadGun appends a new set
        // of balls and refills ammo.
        if (player.isReloading) {
        	player.isReloading = false;
        	reloadGun();
 
        }
        
        
        // A shot needs the fire button from Uinput, a gun and at least one round.
        if (Gdx.input.isButtonJustPressed(Uinput.Fire()) && player.hasGun == true) {
        	
        	if (player.ammo > 0) {

        	mousePos = camera.unproject (new Vector3 (Gdx.input.getX(), Gdx.input.getY(), 0));
            
        	sp = new Vector2(player.rect.x, player.rect.y);
            
        	sps = new Vector2(player.rect.x, player.rect.y);
        	sps.y -= 20;
            
            ep = new Vector2(mousePos.x, mousePos.y);
            eps = new Vector2(mousePos.x, mousePos.y);
            eps.y -= 20;
        	 
        		// Ammo is lowered first and then used as the pool index. After a reload to 6, the
        		// first shot uses entry 5 and the next entry 4.
        		player.ammo--;

        		// The ball and its shadow share one direction, toward the mouse, but the shadow
        		// starts 20 units lower; resetting fired and isDead makes the reused entry live
        		// again.
        		balls.get(player.ammo).dir = UsefulMethods.GetDirection(sp, ep);
        		balls.get(player.ammo).rect.x = sp.x;
        		balls.get(player.ammo).rect.y = sp.y;
        		balls.get(player.ammo).fired = true;
        		balls.get(player.ammo).isDead = false;
        		//shadow!
        		balls.get(player.ammo).shadow.dir = UsefulMethods.GetDirection(sp, ep);
        		balls.get(player.ammo).shadow.rect.x = sps.x;
        		balls.get(player.ammo).shadow.rect.y = sps.y;
        		System.out.println("eps: " + eps);
        		balls.get(player.ammo).shadow.firedOne = false;
        		balls.get(player.ammo).shadow.fired = true;
        		balls.get(player.ammo).shadow.isDead = false;
        		
        	}
        }
         
        // Camera follow and the countdown timers advance only in this branch, so they stop during
        // pause and loading.
        update(delta);
  
        }
        
      
    }
    
    /**
     * Checks each evil agent's three projectiles against the player. enemyBall costs 1 health, a
     * drum 2 unless the player is jumping (a jumping player gains 10 score instead), and a beam 4
     * unless the player is ducking. Every hit marks the projectile dead, so it counts once. The
     * Health > 0 guard stops further damage once the player is down, though one hit can take
     * health below zero, for example 3 minus a beam's 4 gives -1.
     */
    public void checkPlayerCollisions(Player player) {
    	for (int i = 0; i < evilAgents.size; i++) {
    
    		if (Agent.Health > 0 && evilAgents.get(i).enemyBall.rect.overlaps(player.rect) && evilAgents.get(i).enemyBall.isDead == false) {
    		    evilAgents.get(i).enemyBall.isDead = true;
    			Agent.Health--;
    			Agent.Score--;
    			if (Global_2.SetVolumeToZero == false)
    			player.playRandomHurtSound(6);
    		}
    		
    		
    			
    		if (Agent.Health > 0 && player.isJumping == false && evilAgents.get(i).drum.rect.overlaps(player.rect) && evilAgents.get(i).drum.isDead == false) {
    			evilAgents.get(i).drum.isDead = true;
    				Agent.Health = Agent.Health - 2;
    				Agent.Score--;
    				if (Global_2.SetVolumeToZero == false)
    				player.playRandomHurtSound(6);
    		} 
    		
    		
    		if (Agent.Health > 0 && player.isJumping == true && evilAgents.get(i).drum.rect.overlaps(player.rect) && evilAgents.get(i).drum.isDead == false) {
    			evilAgents.get(i).drum.isDead = true;
    				Agent.Score = Agent.Score + 10;
    				if (Global_2.SetVolumeToZero == false)
    				yay.play();
    		} 
    		
    		if (Agent.Health > 0 && player.isDucked == false && evilAgents.get(i).beam.rect.overlaps(player.rect) && evilAgents.get(i).beam.isDead == false) {
    			evilAgents.get(i).beam.isDead = true;
    				Agent.Health = Agent.Health - 4;
    				Agent.Score--;
    				if (Global_2.SetVolumeToZero == false)
    				player.playRandomHurtSound(6);
    		} 
    	}
    	
    }
    
    /**
     * Checks each evil agent against the player's balls and the player. A ball touching the
     * agent's body removes both; a ball touching its live drum scores 1 and removes the ball.
     * Touching the player costs 1 health and 2 score. isSpinning limits that touch to one hit
     * until something clears the flag.
     */
    public void checkEvilAgentCollisions(Array<EvilAgent> evilAgents) {
    	 Iterator<EvilAgent> iter = evilAgents.iterator();
    	 while(iter.hasNext()) {
    		 EvilAgent w = iter.next();
    	
    		 Iterator<Ball> iter2 = balls.iterator();
    		 while(iter2.hasNext()) {
        		 Ball b = iter2.next();
        		 if (w.isDying == false && w.rect.overlaps(b.rect)) {
        				 balls.removeValue(b, true);
        				 evilAgents.removeValue(w, true);
        				 // The agent is already out of the list but is still checked below in this
        				 // same pass, through the local reference w.
        				 w.isDying = true;
        		 } 
        	}
    		 
    		 Iterator<Ball> iter21 = balls.iterator();
    		 while(iter21.hasNext()) {
        		 Ball b2 = iter21.next();
    		 if (w.drum.rect.overlaps(b2.rect) && w.drum.isDead == false) {
    				
    				Agent.Score++;
    				w.drum.isDead = true;
    				w.isDying = true;
    				
    				b2.isDead = true;
    				balls.removeValue(b2, true);
    			}
    		 }
    		 
    		 if (Agent.Health > 0 && w.rect.overlaps(player.rect) && w.isSpinning == false) {
    				
    				Agent.Health--;
    			    if (Global_2.SetVolumeToZero == false)
    				player.playRandomHurtSound(6);
    				Agent.Score-=2;
    				w.isSpinning = true;
    			} 
    		 
    		 
    		 }
    	 }
    
      /**
       * Each ball touching the harvester takes 10 health and is removed, so 2000 health needs 200
       * hits. The player touching the harvester loses 1 health and 2 score on every overlapping
       * frame, and drops the gun the first time.
       */
      public void checkHarvesterCollisions(Harvester harvester) {
      	
          		 Iterator<Ball> iter2 = balls.iterator();
          		 while(iter2.hasNext()) {
              		 Ball b = iter2.next();
              		 if (Agent.HarvesterHealth > 0 && harvester.rect.overlaps(b.rect)) {
                            
              			 Agent.HarvesterHealth -= 10;
            				 balls.removeValue(b, true);
            				 if (Global_2.SetVolumeToZero == false)
            				 player.playRandomClickSound(6);
            		 }
              	}
          		 if (Agent.Health > 0 && harvester.rect.overlaps(player.rect)) {
         				
          			Agent.Health--;
          			if (player.hasGun == true) {
          				if (Global_2.SetVolumeToZero == false)
          				dropGun2.play();
          			player.hasGun = false;
          			
          			}
         				Agent.Score = Agent.Score - 2;
         			} 
          		 
          		 }
  	
  	//WORKERS go collect and carry stuff to the harvester
    public void checkWorkerCollisions(Array<Worker> workers) {
   	 // A worker touched by a ball dies and is removed with the ball. A worker with empty hands
   	 // takes the first free overlapping plant, kitten or person, and once holding it skips the
   	 // rest. An item taken from the player lowers the player's item count, kept from going below
   	 // zero.
   	 Iterator<Worker> iter = workers.iterator();
   	 while(iter.hasNext()) {
   		 Worker w = iter.next();
   		
   		 Iterator<Ball> iter2 = balls.iterator();
   		 while(iter2.hasNext()) {
       		 Ball b = iter2.next();
       		 if (w.rect.overlaps(b.rect) && w.isDead == false) {
       				 w.isDead = true;
       				 w.isDying = true;
       				 b.isDead = true;
       				 balls.removeValue(b, true);
       				 workers.removeValue(w, true);
       		 }
       	}
   		 
   		 Iterator<Plant> plantIter = plants.iterator();
   		 while(plantIter.hasNext()) {
        		 Plant p = plantIter.next();
    		 if (w.rect.overlaps(p.rect) && p.isCarried == false) {
    			 if (w.isHolding == false) {
    				if (p.isCarriedByPlayer == true) {
    					p.isCarriedByPlayer = false;
    					if (player.swirlingObjects > 0)
    					player.swirlingObjects--;
    				}
    				 
    				 p.isCarried = true;
    				 // Stamping the worker's uuid on the item links it to this worker.
    				 p.uuid = w.uuid;
    				 
    				 w.isHolding = true;
    				 
    				
    			 }
    			
    				
    			}
    		 }

   		Iterator<Kitten> kittenIter = kittens.iterator();
		 while(kittenIter.hasNext()) {
    		 Kitten k = kittenIter.next();
		 if (w.rect.overlaps(k.rect) && k.isCarried == false) {
			 if (w.isHolding == false) {
				if (k.isCarriedByPlayer == true) {
					k.isCarriedByPlayer = false;
					if (player.swirlingObjects > 0)
					player.swirlingObjects--;
				}
				 
				 k.isCarried = true;
				 k.uuid = w.uuid;
				 
				 w.isHolding = true;
				 
				
			 }
			
				
			}
		 }

   		Iterator<Person> personIter = peoples.iterator();
		 while(personIter.hasNext()) {
    		 Person pr = personIter.next();
		 if (w.rect.overlaps(pr.rect) && pr.isCarried == false) {
			 if (w.isHolding == false) {
				if (pr.isCarriedByPlayer == true) {
					pr.isCarriedByPlayer = false;
					if (player.swirlingObjects > 0)
					player.swirlingObjects--;
				}
				 
				 pr.isCarried = true;
				 pr.uuid = w.uuid;
				 
				 w.isHolding = true;
				 
				
			 }
			
				
			}
		 }

		 
		 // A holding worker that reaches the harvester has its hands freed. A worker shot this
		 // frame is dying, so it keeps holding.
		 if (w.isHolding == true) {
			 if (w.rect.overlaps(harvester.rect) && w.isDying == false) {
			 w.isHolding = false;
			 }
		 }
   	 }
      
  	}

	/**
	 * A free kitten touched by the player is picked up for 1 health, 2 score and one more carried
	 * item. A worker-carried kitten reaching the harvester is ground up: 1 more harvested item, 2
	 * less score. A player-carried kitten reaching the saving truck is rescued for 510 score and
	 * one fewer carried item. Both endings remove the kitten. The isDead check keeps a kitten from
	 * being scored twice.
	 */
	public void checkKittyCollisions(Array<Kitten> kittens) {
      	Iterator<Kitten> iter = kittens.iterator();
      	 while(iter.hasNext()) {
      		 Kitten k = iter.next();
    	
    		if (Agent.Health > 0 && k.rect.overlaps(player.rect) && k.isCarriedByPlayer == false && k.isCarried == false && k.isDead == false) {
    			Agent.Health++;
    			Agent.Score+=2;
    			player.swirlingObjects++;
    			k.isCarriedByPlayer = true;
    			
    			
    		} 
    		
    		if (k.isCarried == true && k.rect.overlaps(harvester.rect)) {
    			if (k.isDead == false) {
    				if (Global_2.SetVolumeToZero == false)
    				grind.play();
    				Agent.HarvestedStuff++;
    				Agent.Score -= 2;
    			}
    			 		k.isDead = true;
   				 kittens.removeValue(k, true);
    		}
   // A kitten taken over by a worker has lost isCarriedByPlayer, so the truck no longer counts it
   // as the player's.
   if (k.isCarriedByPlayer == true && k.rect.overlaps(savingTruck.rect)) {
    			if (k.isDead == false) {
    				if (Global_2.SetVolumeToZero == false)
    					yay.play();
    					if (player.swirlingObjects > 0)
    					player.swirlingObjects--;
    					Agent.Score += 510;
    					
    			}
    			 		k.isDead = true;
   				 kittens.removeValue(k, true);
    		}    		
      	 }
	}
	
	
	

	/**
	 * Plants follow the same pickup, grind and rescue rules as kittens. A rescue is worth 100
	 * score, and it gives 1 ammoPower only when the player's carried count was above zero.
	 */
	public void checkPlantCollisions(Array<Plant> plants) {
      	Iterator<Plant> iter = plants.iterator();
      	 while(iter.hasNext()) {
      		 Plant p = iter.next();
    	 
    		
    		if (Agent.Health > 0 && p.rect.overlaps(player.rect) && p.isCarriedByPlayer == false && p.isCarried == false && p.isDead == false) {
    			Agent.Health++;
    			Agent.Score+=2;
    			player.swirlingObjects++;
    			p.isCarriedByPlayer = true;
    			
    			
    		} 
    		
    		if (p.isCarried == true && p.rect.overlaps(harvester.rect)) {
    			if (p.isDead == false) {
    				Agent.Score -= 2;
    				Agent.HarvestedStuff++;
    				if (Global_2.SetVolumeToZero == false)
    				grind2.play();
    				
    			}
    			 		p.isDead = true;
   				 plants.removeValue(p, true);
    		}
   if (p.isCarriedByPlayer == true && p.rect.overlaps(savingTruck.rect)) {
    			if (p.isDead == false) {
    				if (Global_2.SetVolumeToZero == false)
    					yay.play();
    					if (player.swirlingObjects > 0) {
    					player.swirlingObjects--;
    					player.ammoPower++;
    					}
    					Agent.Score += 100;
    					
    			}
    			 		p.isDead = true;
   				 plants.removeValue(p, true);
    		}    		
      	 }
	}
	
	/**
	 * People follow the same rules again. A rescue is worth 130 score and, when the carried count
	 * was above zero, adds 1 to ammoSize, so every later reload adds one more ball.
	 */
	public void checkPersonCollisions(Array<Person> peoples) {
      	Iterator<Person> iter = peoples.iterator();
      	 while(iter.hasNext()) {
      		 Person p = iter.next();
    	 
    		
    		if (Agent.Health > 0 && p.rect.overlaps(player.rect) && p.isCarriedByPlayer == false && p.isCarried == false && p.isDead == false) {
    			Agent.Health++;
    			Agent.Score+=2;
    			player.swirlingObjects++;
    			p.isCarriedByPlayer = true;
    			
    			
    		} 
    		
    		if (p.isCarried == true && p.rect.overlaps(harvester.rect)) {
    			if (p.isDead == false) {
    				Agent.Score -= 2;
    				if (Global_2.SetVolumeToZero == false)
    				grind3.play();
    				Agent.HarvestedStuff++;
    			}
    			 		p.isDead = true;
   				 peoples.removeValue(p, true);
    		}
   if (p.isCarriedByPlayer == true && p.rect.overlaps(savingTruck.rect)) {
    			if (p.isDead == false) {
    				if (Global_2.SetVolumeToZero == false)
    					yay.play();
    					if (player.swirlingObjects > 0) {
    					player.swirlingObjects--;
    					player.ammoSize++;
    					}
    					Agent.Score += 130;
    					
    			}
    			 		p.isDead = true;
   				 peoples.removeValue(p, true);
    		}    		
      	 }
	}
	
	
/**
 * Appends ammoSize fresh balls parked at (9000, 9000) and refills ammo to ammoSize. The pool is
 * never cleared, so with ammoSize 6 each reload adds six more entries after whatever is still in
 * the list.
 */
public void reloadGun() { 
	
	for (int i = 0; i < player.ammoSize; i++) {
		
		balls.add(new Ball(9000f,9000f,9000f,9000f));
		
	}
	
	player.ammo = player.ammoSize;
}

/**
 * Maps translateTimer to a digit in 60-frame bands: 600 to 541 gives 10, 540 to 481 gives 9, down
 * to 60 to 1 giving 1, and zero or below giving 0. For example, 300 falls in the 241 to 300 band
 * and shows 5.
 */
public void setGameTimer() {
	
	
	if (translateTimer > 540) {
		gameTimer = 10;
	} else if (translateTimer > 480 && translateTimer <= 540) {
		gameTimer = 9;
	} else if (translateTimer > 420 && translateTimer <= 480) {
		gameTimer = 8;
	} else if (translateTimer > 360 && translateTimer <= 420) {
		gameTimer = 7;
	} else if (translateTimer > 300 && translateTimer <= 360) {
		gameTimer = 6;
	} else if (translateTimer > 240 && translateTimer <= 300) {
		gameTimer = 5;
	} else if (translateTimer > 180 && translateTimer <= 240) {
		gameTimer = 4;
	} else if (translateTimer > 120 && translateTimer <= 180) {
		gameTimer = 3;
	} else if (translateTimer > 60 && translateTimer <= 120) {
		gameTimer = 2;
	} else if (translateTimer > 0 && translateTimer <= 60) {
		gameTimer = 1;
	} else if (translateTimer <= 0) {
		gameTimer = 0;
     }
	
	// When the counter runs out, a 60-frame hold starts and Agent.IsTenSecondsActive is raised
	// once for the cycle. isDelayTimerActive and masterSwitch keep this block from re-arming on
	// later frames of the same hold.
	if (translateTimer <= 0 && isDelayTimerActive == false) {
		isDelayTimerActive = true;
		delayTimer = 60;
		if (masterSwitch == false) {
			masterSwitch = true;
			Agent.IsTenSecondsActive = true;
		
		}
		
	}
	// The hold is lowered here on the same frame it starts, so it lasts 60 calls. Meanwhile update
	// keeps pushing translateTimer further below zero, which these <= 0 checks tolerate.
	if (translateTimer <= 0 && delayTimer > 0) {
		delayTimer--;
	}
	
	
	// After the hold, the counter restarts at 600 and every flag of the cycle is cleared, ready
	// for the next run-out.
	if (translateTimer <= 0 && delayTimer <= 0) {
		translateTimer = 600;
		isDelayTimerActive = false;
		Agent.IsTenSecondsActive = false;
		masterSwitch = false;
	}
	
	
	
}


	/**
	 * Picks a number from 1 to numberOfSounds. 1 to 6 map to click, click2, click4, click5, click6
	 * and click7 in turn; larger values play nothing, and the volume-off flag silences all of
	 * them.
	 */
	public void playRandomClickSound(int numberOfSounds) {
		int randomSound = MathUtils.random(1, numberOfSounds);
		
		if (Global_2.SetVolumeToZero == false) {
		if (randomSound == 1)
		click.play();
		else if (randomSound == 2)
		click2.play();
		else if (randomSound == 3)
		click4.play();
		else if (randomSound == 4)
		click5.play();
		else if (randomSound == 5)
		click6.play();
		else if (randomSound == 6)
		click7.play();
		}
		
	}
	

	@Override
    public void pause () {

	}

    @Override
    
    public void resize(int gameWidth, int gameHeight) {
    	
        // Passing true re-centres the camera on the world's middle, (800, 450); during play the
        // next update moves it back onto the player.
        vport.update(gameWidth, gameHeight, true);
    }


        @Override
        public void hide() {
        	
        }

    @Override
    public void resume() {

    }

    /**
     * Releases the music, the player, and the sounds listed below. render calls this before every
     * switch away from the level.
     */
    @Override
    public void dispose() {
    	
    	enter.dispose();
    	enter2.dispose();
    	levelMusic.dispose();
    	player.dispose();
    	click.dispose();
    	click2.dispose();
    	click3.dispose();
    	click4.dispose();
    	click5.dispose();
    	click6.dispose();
    	click7.dispose();
    	dropGun2.dispose();
    	horn.dispose();
    	death.dispose();

    }

   
}
