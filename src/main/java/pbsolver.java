/*
 * Builds pseudo-Boolean constraints from a text file, decodes one variable assignment with opt4j's
 * SAT decoding, and writes that assignment out. Each line of the first argument's file becomes one
 * Constraint on the shared DefaultSolver. The second file gives each variable a preferred phase
 * and a priority that steer the decoding. All constraints are loaded before the MixedSATManager
 * decodes, and the third argument names the output file.
 */
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opt4j.satdecoding.Constraint;
import org.opt4j.satdecoding.DefaultSolver;
import org.opt4j.satdecoding.Literal;
import org.opt4j.satdecoding.MixedSATManager;
import org.opt4j.satdecoding.Model;

public class pbsolver {
    public static void main(String args[]) throws IOException{
	String buffer1;
	FileReader constraintfile=null,assignmentfile=null;
	FileWriter outputfile=null;
	DefaultSolver d = new DefaultSolver();
	try{
	    constraintfile = new FileReader(args[0]);
	}
	catch(FileNotFoundException e){
	    System.out.println("File not found");
	    return;
	}
	BufferedReader conin = new BufferedReader(constraintfile);

	Set pairs;
	Constraint c;
	Iterator it;
	Map.Entry pair;
	Map terms = null;
	String[] tokens;
	int z = 0,k = 0;
	for(buffer1 = conin.readLine();buffer1!=null;buffer1 = conin.readLine()){
	    // A fresh map for each line: a variable repeated in one line has its coefficients summed,
	    // so it gets a single literal.
	    terms = new HashMap<String,Integer>();
	    tokens = buffer1.split("\\s+");
	    // terms come in triples of sign, coefficient and variable; the last two tokens are the relation and the right-hand side
	    for(k = 0;tokens.length>k+4;k += 3){
		z = Integer.parseInt(tokens[k+2]);
		// Only a literal "-" negates the coefficient; any other sign token leaves it positive.
		if(tokens[k+1].equals("-"))z = -1*z;
		z += (Integer)terms.getOrDefault(tokens[k+3],0);
		terms.put(tokens[k+3],z);
	    }
	    c = new Constraint(tokens[k+1], Integer.parseInt(tokens[k+2]));
	    pairs = terms.entrySet();
	    it = pairs.iterator(); 
	    while(it.hasNext()){
		pair = (Map.Entry)it.next();
		c.add((Integer)pair.getValue(),new Literal(pair.getKey(),true));
	    }
	    d.addConstraint(c);
	}
	conin.close();
	MixedSATManager ms=new MixedSATManager(d);
	assignmentfile = new FileReader(args[1]);
	BufferedReader assignin = new BufferedReader(assignmentfile);
	List vars = new ArrayList();
	Map lowerBounds = new HashMap();
	Map upperBounds = new HashMap();
	Map priorities = new HashMap();
	Map phases = new HashMap();
	Boolean phase;
	Double priority;
	for(buffer1 = assignin.readLine();buffer1!=null;buffer1 = assignin.readLine()){	
	    phase = new Boolean(false);
	    tokens = buffer1.split("\\s");
	    // Only the exact text "True" gives a true phase; anything else leaves it false.
	    if(tokens[1].equals("True"))phase = new Boolean(true);
	    priority=new Double(tokens[2]);
	    vars.add(tokens[0]);
	    lowerBounds.put(tokens[0],new Double(0));
	    upperBounds.put(tokens[0],new Double(1.1));
	    priorities.put(tokens[0],priority);
	    phases.put(tokens[0],phase);
	}
	assignin.close();
	// The genotype is built over the variables in their file order, with each map keyed by
	// variable name.
	Model m = ms.decodeSATGenotype(vars,ms.createSATGenotype(vars,lowerBounds,upperBounds,priorities,phases));
	outputfile = new FileWriter(args[2]);
	PrintWriter out = new PrintWriter(outputfile);
	// Writes one "name value" line for each pair in the decoded model.
	for (Map.Entry entry: m.pairs()) {
	    out.write(String.valueOf(entry.getKey()));out.write(" ");out.write(String.valueOf(entry.getValue()));out.write("\n");
	}
	out.close();
	System.out.println("Sucessful Assignment");
    }
}
