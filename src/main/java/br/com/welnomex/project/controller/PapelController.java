/*
 * Creates roles together with their template tasks, and also lists and updates roles.
 * criarPapelComTemplate copies each incoming task item into a new TarefaPadrao that points back to
 * the role. It then attaches that list to the role and saves the role.
 */
package br.com.welnomex.project.controller;

import br.com.welnomex.project.dto.NovoPapelDTO;
import br.com.welnomex.project.entity.Papel;
import br.com.welnomex.project.entity.TarefaPadrao;
import br.com.welnomex.project.repository.PapelRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/papeis")
public class PapelController {
    @Autowired
    private PapelRepository papelRepository;

    @PostMapping
    public Papel criarPapelComTemplate(@RequestBody NovoPapelDTO dto) {
        Papel papel = new Papel();
        papel.setNome(dto.nome());
        papel.setDescricao(dto.descricao());

        List<TarefaPadrao> tarefas = new ArrayList<>();
        // A null task list is accepted and gives a role whose template list is empty rather than
        // null.
        if (dto.tarefas() != null) {
            dto.tarefas().forEach(t -> {
                TarefaPadrao tp = new TarefaPadrao();
                tp.setNome(t.nome());
                tp.setDuracaoHoras(t.duracaoHoras());
                tp.setOrdem(t.ordem());
                tp.setDiasDefasagem(t.diasDefasagem());
                tp.setTipoPrecedencia(t.tipoPrecedencia());
                // Linking each task back to the role keeps both sides of the relation consistent
                // before the role is saved.
                tp.setPapelDono(papel);
                tarefas.add(tp);
            });
        }
        papel.setTarefasModelo(tarefas);
        return papelRepository.save(papel);
    }

    @GetMapping
    public List<Papel> listarPapeis() {
        return papelRepository.findAll();
    }

    @PutMapping
    public Papel atualizarPapel(@RequestBody Papel papel) {
        // The role is saved exactly as sent, so the body's tarefasModelo replaces whatever the
        // client omits or changes.
        return papelRepository.save(papel);
    }
}
